// Stand-in for the AndEngine GLES1 API (no GL, no drawing): horizontal alignment.
package org.anddev.andengine.util;

public enum HorizontalAlign { LEFT, CENTER, RIGHT }
