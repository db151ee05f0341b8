/*
 * Converts design coordinates to screen ones by multiplying x by STAGE_SCALE_X and y by
 * STAGE_SCALE_Y; with scales 1.5 and 2, getPoint(100, 200) gives (150, 400).
 */
package com.velnenix.doors2016.utils;

import android.graphics.PointF;

import com.velnenix.doors2016.vo.Constants;

public class StagePosition {
	public static float applyV(float valueY){
		return Constants.STAGE_SCALE_Y*valueY;
	}

	public static float applyH(float valueX){
		return Constants.STAGE_SCALE_X*valueX;
	}
	
	public static PointF getPoint(float posX, float posY) {
		return new PointF(applyH(posX), applyV(posY));
	}
}
