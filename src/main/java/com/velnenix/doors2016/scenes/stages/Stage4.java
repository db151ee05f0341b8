/*
 * Runs a placement puzzle in which five items each carry a letter, and five invisible drop areas
 * each carry the letter of the item that belongs there. Tapping an item lying in the room puts it
 * in the inventory. Tapping a drop area while an item is selected takes it out again and centres
 * it on that area, after which the whole layout is checked. The level passes once no item overlaps
 * a differently lettered area and the inventory is empty, and passing hides all the items.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage4 extends TopRoom {

	private ArrayList<StageSprite> items;
	private ArrayList<UnseenButton> placeHolders;
	private StageSprite bell;

	public Stage4(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides(149.0f, 168.0f, 512, 512, true);

		items = new ArrayList<StageSprite>() {{
			add(new StageSprite(30, 488, 146, 59, getSkin("stage4/binocculars.png", 256, 64), getDepth()).setObjData("A"));
			add(new StageSprite(161, 217, 162, 53, getSkin("stage4/dirk.png", 256, 64), getDepth()).setObjData("B"));
			add(new StageSprite(56, 52, 94, 91, getSkin("stage4/mug.png", 128, 128), getDepth()).setObjData("C"));
			add(new StageSprite(370, 109, 92, 79, getSkin("stage4/shell.png", 128, 128), getDepth()).setObjData("D"));
			add(new StageSprite(395, 365, 45, 232, getSkin("stage4/tongue.png", 64, 256), getDepth()).setObjData("E"));
		}};

		// Each area's letter names the item that belongs on it; for example, the area at (399,
		// 373) takes the mug "C", and the one at (10, 70) takes the dirk "B".
		placeHolders = new ArrayList<UnseenButton>() {{
			add(new UnseenButton(10, 70,  155, 76, getDepth(), "B"));
			add(new UnseenButton(165, 226,  139, 66, getDepth(), "A"));
			add(new UnseenButton(369, 40,  96, 219, getDepth(), "E"));
			add(new UnseenButton(54, 485,  98, 77, getDepth(), "D"));
			add(new UnseenButton(399, 373,  94, 91, getDepth(), "C"));
		}};

		for (StageSprite s : items) {
			attachAndRegisterTouch(s);
		}

		for (UnseenButton ph : placeHolders) {
			attachAndRegisterTouch(ph);
		}

		bell = new StageSprite(370, -22, 93, 165, getSkin("stage4/bell.png", 128, 256), getDepth());
		attachChild(bell);

		showRatePopup();
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent event, final Scene.ITouchArea touchArea, float touchX, float touchY) {
		// Any exception thrown while handling the touch is swallowed and the touch is reported as
		// unhandled.
		try {
			if (super.onAreaTouched(event, touchArea, touchX, touchY)) {
				return true;
			} else {
				if (event.isActionDown() && !isLevelComplete) {

					for (StageSprite s : items) {
						// Any item not in the inventory can be taken, including one already placed
						// on an area, which lets a wrong placement be undone.
						if (s.equals(touchArea) && !isInventoryItem(s)) {
							addItem(s);
							return true;
						}
					}

					for (UnseenButton ph : placeHolders) {
						if (ph.equals(touchArea) && getSelectedItem() != null) {
							// The selected item is fetched before hideSelectedItem runs; its scale
							// and z-order are reset and the scene is re-sorted before it is shown
							// on the stage again.
							StageSprite itm = getSelectedItem();
							hideSelectedItem();
							itm.setScale(1f);
							itm.setZIndex(3);
							mainScene.sortChildren();
							itm.setVisible(true);
							// Aligns the centre of the item with the centre of the area: the
							// area's left edge plus half its width, minus half the item's width,
							// and likewise for y.
							itm.setPosition(ph.getX() + ph.getWidth() / 2 - itm.getWidth() / 2, ph.getY() + ph.getHeight() / 2 - itm.getHeight() / 2);
							checkTheWon();
							playClickSound();
							return true;
						}
					}

				}
			}
		} catch (Exception ignored) {}
		return false;
	}

	private void checkTheWon() {
		boolean isWon = true;
		for (StageSprite s : items) {
			// only the first placeholder the item overlaps is checked
			for (UnseenButton ph : placeHolders) {
				if (ph.collidesWith(s)) {
					// A single mismatch fails the check; an item that overlaps no area sets
					// nothing here.
					if (!ph.getData().equals(s.getObjData())) {
						isWon = false;
					}
					break;
				}
			}
		}

		// An item still held in the inventory keeps the level from passing even if every placed
		// item matches.
		if (!mainScene.getInventory().isEmpty()) isWon = false;

		if (isWon) {
			passLevel();
		}
	}

	@Override
	public void passLevel() {
		super.passLevel();
		for (StageSprite s : items) {
			s.hide();
		}
	}
}
