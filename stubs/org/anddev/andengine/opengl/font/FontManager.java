// Stand-in for the AndEngine GLES1 API (no GL, no drawing): records which fonts are loaded.
package org.anddev.andengine.opengl.font;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FontManager {
    private final Set<Font> mLoaded = ConcurrentHashMap.newKeySet();

    public void loadFont(Font font) { mLoaded.add(font); }

    public boolean isFontLoaded(Font font) { return mLoaded.contains(font); }
}
