/*
 * Runs a wheel-and-buttons room. A wheel centred on the stage turns on each tap. Six round
 * buttons, three on each side, append their letters A to F to the inherited clickedData, and the
 * inherited checkTheCodeContains then checks that text against the sequence stored in code. The
 * button pictures are only drawn; touches are matched against invisible areas of the same size and
 * position, held in the inherited buttons list. Opening the doors also hides the wheel.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageCircle;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage6 extends TopRoom {

	private StageCircle circle;
	private ArrayList<StageCircle> buttonImages;

	public Stage6(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides(149, 169, 512, 512, true);

		// Fourteen-letter sequence that the pressed letters are checked against.
		code = "AFBEACFDABCFED";

		circle = new StageCircle(78, 141, 322, 322, getSkin("stage6/wheel.png", 512, 512), getDepth());
		// Centres the wheel horizontally on the stage: x = applyH(STAGE_WIDTH)/2 minus half the
		// wheel's width.
		circle.setPosition(StagePosition.applyH(Constants.STAGE_WIDTH)/2 - circle.getWidth()/2, circle.getY());

		final TextureRegion buttonTexture = getSkin("stage6/button.png", 128, 128);
		buttonImages = new ArrayList<StageCircle>() {{
			add(new StageCircle(16, 45, 77, 77, buttonTexture, getDepth()));
			add(new StageCircle(16, 188, 77, 77, buttonTexture.deepCopy(), getDepth()));
			add(new StageCircle(16, 330, 77, 77, buttonTexture.deepCopy(), getDepth()));
			add(new StageCircle(391, 45, 77, 77, buttonTexture.deepCopy(), getDepth()));
			add(new StageCircle(391, 188, 77, 77, buttonTexture.deepCopy(), getDepth()));
			add(new StageCircle(391, 330, 77, 77, buttonTexture.deepCopy(), getDepth()));
		}};

		for (StageCircle btn : buttonImages) {
			attachChild(btn);
		}

		// Each area copies the rectangle of the picture at the same index, so A to C run down the
		// left side and D to F down the right.
		buttons = new ArrayList<UnseenButton>() {{
			add(new UnseenButton(16, 45, 77, 77, getDepth(), "A"));
			add(new UnseenButton(16, 188, 77, 77, getDepth(), "B"));
			add(new UnseenButton(16, 330, 77, 77, getDepth(), "C"));
			add(new UnseenButton(391, 45, 77, 77, getDepth(), "D"));
			add(new UnseenButton(391, 188, 77, 77, getDepth(), "E"));
			add(new UnseenButton(391, 330, 77, 77, getDepth(), "F"));
		}};

		// The wheel is the only object this method registers for touches.
		attachAndRegisterTouch(circle);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent event, final Scene.ITouchArea touchArea, float touchX, float touchY) {
		try {
			if (super.onAreaTouched(event, touchArea, touchX, touchY)) {
				return true;
			} else {
				// Once the level is complete, taps on the wheel and the buttons are ignored.
				if (event.isActionDown() && !isLevelComplete) {
					if (circle.equals(touchArea)) {
						circle.rotate();
						playClickSound();
						return true;
					} else  {
						for (UnseenButton btn : buttons) {
							if (btn.equals(touchArea)) {
								// Letters accumulate in tap order; for example, tapping the
								// top-left button and then the bottom-right one adds "AF".
								clickedData += btn.getData();
								checkTheCodeContains();
								playClickSound();
								return true;
							}
						}
					}
				}
			}
		} catch (Exception ignored) {}
		return false;
	}

	@Override
	protected void openDoors() {
		// The wheel is hidden after the base door opening has run.
		super.openDoors();
		circle.hide();
	}
}
