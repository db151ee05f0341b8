// Stand-in for the AndEngine GLES1 API (no GL, no drawing): holds the SoundPool sounds are loaded into.
package org.anddev.andengine.audio.sound;

import android.media.SoundPool;

public class SoundManager {
    private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();

    public SoundPool getSoundPool() { return mSoundPool; }
}
