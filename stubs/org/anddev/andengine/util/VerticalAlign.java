// Stand-in for the AndEngine GLES1 API (no GL, no drawing): vertical alignment.
package org.anddev.andengine.util;

public enum VerticalAlign { TOP, CENTER, BOTTOM }
