/*
 * Sets up a room with no objects of its own; its setup and both touch handlers only defer to
 * TopRoom.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage35 extends TopRoom {
	public Stage35(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		super.initRoom();

	}

	/**
	 * Nothing here reacts to a touch, so the result is true only when the base class consumed the
	 * event.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent event, final Scene.ITouchArea touchArea, float touchX, float touchY) {
		boolean resultClick = false;
		if (super.onAreaTouched(event, touchArea, touchX, touchY)) {
			resultClick = true;
		} else {
			if (event.isActionDown()) {
			}
		}
		return resultClick;
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent event) {
		boolean resultClick = false;
		if (super.onSceneTouchEvent(scene, event)) {
			resultClick = true;
		} else {
			if (event.isActionMove()) {

			}
		}
		return resultClick;
	}

}
