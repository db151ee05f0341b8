/*
 * Plain entity whose position is mapped through StagePosition and whose z index is set at
 * creation.
 */
package com.velnenix.doors2016.objects;

import com.velnenix.doors2016.utils.StagePosition;

import org.anddev.andengine.entity.Entity;

public class StageEntity extends Entity {
    public StageEntity(float pX, float pY, int depth) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY));
        this.setZIndex(depth);
    }
}
