// Stand-in for the AndEngine GLES1 API (no GL, no drawing): music factory (no music is loaded).
package org.anddev.andengine.audio.music;

public class MusicFactory {
    public static void setAssetBasePath(String path) { }
}
