/*
 * Runs a cannon puzzle. Once the fuse is picked up and selected, each tap on the cannon fires it,
 * playing a recoil and wheel animation and counting the shot. Each of the four pictures along the
 * top slides away once it has taken its required number of shots, counted afresh for each picture.
 * After the last picture, the selected item is hidden. The same shot counts, joined into a digit
 * string, form the code for a code panel opened from a hidden button, and entering it opens the
 * doors.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.CodeTab;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.ICodeTabListener;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;

public class Stage5 extends TopRoom implements ICodeTabListener {

	private StageSprite cannon;
	private StageSprite fuse;
	private ArrayList<StageSprite> pictures;
	private ArrayList<StageSprite> wheels;
	private CodeTab tab;
	private UnseenButton showTab;

	private float cannonMoveXDelta = 20f;
	private float wheelRotationAngle = -30f;
	/**
	 * True while the recoil sequence runs; canCannonTap rejects taps until it clears.
	 */
	private boolean isMotion = false;
	private float animationTime = 0.3f;
	/**
	 * Shots needed per picture, in order. Together they take 3 + 5 + 7 + 1 = 16 shots, and joined
	 * they give the code "3571".
	 */
	private int[] answers;
	private int answerIndex;
	/**
	 * Shots fired at the current picture; reset to 0 each time a picture falls.
	 */
	private int totalClicks;


	public Stage5(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides(48, 137, 256, 512, true);

		answers = new int[]{3, 5, 7, 1};
		answerIndex = 0;
		totalClicks = 0;

		fuse = new StageSprite(394, 324, 87, 113, getSkin("stage5/Zapal.png", 128, 128), getDepth());
		attachAndRegisterTouch(fuse);

		cannon = new StageSprite(202, 420, 338, 153, getSkin("stage5/cannon.png", 512, 256), getDepth());
		attachAndRegisterTouch(cannon);

		final TextureRegion wheelTexture = getSkin("stage5/wheel.png", 64, 64);
		wheels = new ArrayList<StageSprite>(){{
			add(new StageSprite(112, 99, 51, 50, wheelTexture, getDepth()));
			// Each sprite after the first gets its own deepCopy of the region instead of sharing
			// one region object.
			add(new StageSprite(212, 99, 51, 50, wheelTexture.deepCopy(), getDepth()));
		}};
		for (StageSprite w : wheels) {
			cannon.attachChild(w);
		}

		final TextureRegion pictureTexture = getSkin("stage5/Picture.png", 128, 256);
		pictures = new ArrayList<StageSprite>() {{
			add(new StageSprite(-4, -19, 117, 140, pictureTexture, getDepth()));
			add(new StageSprite(116, -19, 117, 140, pictureTexture.deepCopy(), getDepth()));
			add(new StageSprite(240, -19, 117, 140, pictureTexture.deepCopy(), getDepth()));
			add(new StageSprite(359, -19, 117, 140, pictureTexture.deepCopy(), getDepth()));
		}};
		for (int i=0; i<pictures.size(); i++) {
			StageSprite pic = pictures.get(i);
			// Picture i receives the overlay file named i+1, so the pictures read 1 to 4 from left
			// to right.
			pic.attachChild(new StageSprite(33, 61, 67, 57, getSkin("stage5/"+(i+1)+".png", 128, 64), getDepth()));
			attachChild(pic);
		}

		// Concatenates the answers in order, so the panel's code always matches the shot counts.
		String code = "";
		for (int i=0; i<answers.length; i++) {
			code += answers[i];
		}
		tab = new CodeTab(mainScene, this, this, code);
		showTab = new UnseenButton(260, 282, 73, 82, getDepth());
		attachAndRegisterTouch(showTab);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent event, final Scene.ITouchArea touchArea, float touchX, float touchY) {
		boolean resultClick = false;
		if (super.onAreaTouched(event, touchArea, touchX, touchY)) {
			resultClick = true;
		} else {
			try {
				if (event.isActionDown()) {
					// Every down touch is first offered to the panel's own buttons, whichever area
					// was hit.
					tab.processButtonsClick(event, touchArea);
					if (showTab.equals(touchArea)) {
						if (!tab.isVisible()) tab.show();
						resultClick = true;
					} else if (fuse.equals(touchArea) && !isInventoryItem(fuse)) {
							addItem(fuse);
							resultClick = true;
					} else if (cannon.equals(touchArea) && canCannonTap()) {
							shootCannon();
							checkPicture();
							resultClick = true;
					}
				}
			} catch (Exception ignored) {}
		}
		return resultClick;
	}

	private void shootCannon() {
		SoundsEnum.playSound(SoundsEnum.CANNON);
		// The listener belongs to the whole sequence, so isMotion stays true through both the move
		// out and the move back.
		cannon.registerEntityModifier(
				new SequenceEntityModifier(
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
								isMotion = true;
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
								isMotion = false;
							}
						},
						new MoveXModifier(animationTime, cannon.getX(), cannon.getX() - StagePosition.applyH(cannonMoveXDelta)),
						new MoveXModifier(animationTime, cannon.getX() - StagePosition.applyH(cannonMoveXDelta), cannon.getX())
				)
		);
		for (StageSprite w : wheels) {
			w.registerEntityModifier(
					new SequenceEntityModifier(
						new RotationModifier(animationTime, w.getRotation(), wheelRotationAngle),
						new RotationModifier(animationTime, wheelRotationAngle, w.getRotation())
				)
			);
		}
	}

	private boolean canCannonTap() {
		// The answerIndex bound stops firing after the fourth picture, which keeps
		// answers[answerIndex] within the array.
		return isSelectedItem(fuse) && !isMotion && answerIndex < pictures.size();
	}

	private void checkPicture() {
		totalClicks++;

		// With answers 3, 5, 7, 1, the first picture falls on the 3rd shot; the count then
		// restarts, and the second falls 5 shots later.
		if (answers[answerIndex] == totalClicks) {
			pictures.get(answerIndex).registerEntityModifier(
					new MoveYModifier(0.5f, StagePosition.applyH(-19), StagePosition.applyH(-140), EaseBackIn.getInstance())
			);
			answerIndex++;
			totalClicks = 0;
			// Runs only after the fourth picture, when the fuse is no longer needed.
			if (answerIndex == pictures.size()) {
				hideSelectedItem();
			}

		}

	}

	@Override
	public void onCodeVerified() {
		openDoors();
	}

	@Override
	public void onKeyCardInsert() {

	}
}
