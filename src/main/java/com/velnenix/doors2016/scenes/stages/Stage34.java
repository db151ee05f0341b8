/*
 * Runs a compass-route puzzle. Tapping the hidden area over the arrow turns it a quarter turn and
 * cycles the chosen direction through N, E, S and W. Each tap on the go button records that
 * direction as one step and counts down the number shown on screen. When the count reaches zero,
 * the recorded letters are compared with the fixed route. A match opens the doors; otherwise the
 * count and the input reset and a fail sound plays.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageEntity;
import com.velnenix.doors2016.objects.StageObject;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.enums.FontsEnum;
import com.velnenix.doors2016.vo.enums.SoundsEnum;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage34 extends TopRoom {

	private UnseenButton compassButton;
	private StageSprite goButton;

	private StageSprite compass;
	private String[] compassValues;
	private int compassIndex;
	/**
	 * code is a 33-letter route, one letter per allowed step; codeInput gains one letter per go
	 * tap and is compared with code only when the counter reaches zero.
	 */
	private String code, codeInput;
	private ChangeableText stepsLeftText;
	/**
	 * Starts at the length of code, so the comparison happens exactly when codeInput is as long as
	 * the route.
	 */
	private Integer stepsValue;
	private StageObject stepsLeft;
	private StageObject stepBlink;
	private StageEntity stepsLeftTextContainer;

	public Stage34(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides(150, 161.5f, 256, 512, true);
		isLastStage = true;

		compassValues = new String[]{"N", "E", "S", "W"};
		compassIndex = 0;
		
		code = "EEEEENNWWSSSSEEEEEEENNEEEEEENNWWW";
		codeInput = "";

		stepsValue = 33;
		stepsLeftText = new ChangeableText(StagePosition.applyH(206), StagePosition.applyV(30), FontsEnum.AC_STEPS_STAGE34, stepsValue.toString());
		// Replaces the constructor position so the text is centred on applyH(240), using the width
		// of the two-digit string "33".
		stepsLeftText.setPosition(StagePosition.applyH(240) - FontsEnum.AC_STEPS_STAGE34.getStringWidth("33")/2,  StagePosition.applyV(35));

		compass = new StageSprite(33, 205, 41, 86, getSkin("stage34/arrow.png", 64, 128), getDepth());
		compassButton = new UnseenButton(0, 200, 106, 96, getDepth());

		goButton = new StageSprite(378, 198, 79, 79, getSkin("stage34/button.png", 128, 128), getDepth());

		attachChild(stepsLeftText);
		attachChild(compass);
		attachAndRegisterTouch(compassButton);
		attachAndRegisterTouch(goButton);

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		super.onEnterFrame();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent event, final Scene.ITouchArea touchArea, float touchX, float touchY) {
		boolean resultClick = false;
		if (super.onAreaTouched(event, touchArea, touchX, touchY)) {
			resultClick = true;
		} else {
			if (event.isActionDown()) {
				if (compassButton.equals(touchArea) && !compass.isSelected()) {
					// The angles are taken from the arrow's rotation at tap time: 10 degrees back,
					// swing to +100, then settle at +90, for a net quarter turn. The listener on
					// the last segment clears the selected flag.
					compass.registerEntityModifier(new SequenceEntityModifier(
							new RotationModifier(0.1f, compass.getRotation(), compass.getRotation() - 10),
							new RotationModifier(0.3f, compass.getRotation() - 10, compass.getRotation() + 100),
							new RotationModifier(0.1f, compass.getRotation() + 100, compass.getRotation() + 90, new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

								}

								@Override
								public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
									((StageSprite)iEntity).setSelected(false);
								}
							})
					));
					// Wraps 3 (W) back to 0 (N), keeping compassIndex in step with the arrow's
					// quarter turns.
					compassIndex =  compassIndex < 3 ? compassIndex + 1 : 0;
					// While selected, further compass taps are ignored until the animation
					// finishes, so each turn completes before the next starts.
					compass.setSelected(true);
					return true;
				} else if (goButton.equals(touchArea) && !isLevelComplete) {
					codeInput += compassValues[compassIndex];
					stepsValue--;
					String s;
					// Keeps two digits on screen; for example, 9 steps left shows "09".
					if (stepsValue < 10) {
						s = "0" + stepsValue.toString();
					} else {
						s = stepsValue.toString();
					}
					stepsLeftText.setText(s);
					if (stepsValue == 0) {
						if (codeInput.equals(code)) {
							openDoors();
						} else {
							// After a wrong route the puzzle starts again from 33 with empty
							// input; "33" needs no padding.
							stepsValue = 33;
							codeInput = "";
							stepsLeftText.setText(stepsValue.toString());
							SoundsEnum.playSound(SoundsEnum.FAIL);
						}
					}
					return true;
				}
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
