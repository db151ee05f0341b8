// Stand-in for the AndEngine GLES1 API (no GL, no drawing): records which textures are loaded.
package org.anddev.andengine.opengl.texture;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TextureManager {
    private final Set<ITexture> mLoaded = ConcurrentHashMap.newKeySet();

    public void loadTexture(ITexture texture) { mLoaded.add(texture); }

    public void loadTextures(ITexture... textures) {
        for (ITexture t : textures) loadTexture(t);
    }

    public void unloadTexture(ITexture texture) { mLoaded.remove(texture); }

    public boolean isTextureLoaded(ITexture texture) { return mLoaded.contains(texture); }
}
