// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a modifier of some item.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
    void setRemoveWhenFinished(boolean remove);
}
