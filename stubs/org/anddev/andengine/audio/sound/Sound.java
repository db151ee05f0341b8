// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a sound loaded into a SoundPool.
package org.anddev.andengine.audio.sound;

import android.media.SoundPool;

public class Sound {
    private final SoundPool mPool;
    private final int mSoundID;

    public Sound(SoundPool pool, int soundID) {
        mPool = pool;
        mSoundID = soundID;
    }

    public void play() { mPool.play(mSoundID, 1, 1, 1, 0, 1); }
}
