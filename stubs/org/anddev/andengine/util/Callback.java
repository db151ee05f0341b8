// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a generic callback.
package org.anddev.andengine.util;

public interface Callback<T> {
    void onCallback(T value);
}
