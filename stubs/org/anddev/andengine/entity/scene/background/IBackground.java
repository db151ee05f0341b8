// Stand-in for the AndEngine GLES1 API (no GL, no drawing): the common type of scene backgrounds.
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
