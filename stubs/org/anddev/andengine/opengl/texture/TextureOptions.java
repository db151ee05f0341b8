// Stand-in for the AndEngine GLES1 API (no GL, no drawing): texture filtering options (no effect).
package org.anddev.andengine.opengl.texture;

public enum TextureOptions { DEFAULT, BILINEAR, BILINEAR_PREMULTIPLYALPHA }
