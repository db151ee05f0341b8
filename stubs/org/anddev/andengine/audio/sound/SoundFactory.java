// Stand-in for the AndEngine GLES1 API (no GL, no drawing): loads sounds from assets.
package org.anddev.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import java.io.IOException;

public class SoundFactory {
    private static String sBasePath = "";

    public static void setAssetBasePath(String path) { sBasePath = path; }

    public static Sound createSoundFromAsset(SoundManager manager, Context context, String name) throws IOException {
        try (AssetFileDescriptor afd = context.getAssets().openFd(sBasePath + name)) {
            return new Sound(manager.getSoundPool(), manager.getSoundPool().load(afd, 1));
        }
    }
}
