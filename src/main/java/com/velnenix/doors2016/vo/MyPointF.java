/*
 * Point whose coordinates pass through StagePosition.applyH and applyV when constructed.
 */
package com.velnenix.doors2016.vo;

import android.graphics.PointF;

import com.velnenix.doors2016.utils.StagePosition;

public class MyPointF extends PointF {
    public MyPointF(float x, float y) {
        super(StagePosition.applyH(x), StagePosition.applyV(y));
    }
}
