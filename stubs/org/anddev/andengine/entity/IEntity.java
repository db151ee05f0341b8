// Stand-in for the AndEngine GLES1 API (no GL, no drawing): the entity interface.
package org.anddev.andengine.entity;

import org.anddev.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
    float getX();
    float getY();
    void setVisible(boolean visible);
    void registerEntityModifier(IEntityModifier modifier);
}
