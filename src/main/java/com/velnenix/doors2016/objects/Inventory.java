/*
 * Manages the on-screen inventory panel: three item slots, a highlight frame per slot, two
 * UnseenButton touch areas and the stage-number digits, all stacked above the level through rising
 * z indices. Items come in through addItem, which scales each one into the next free slot.
 * processItemClick selects an item and shows its frame; the remove and hide methods then take the
 * selected item out and slide the rest left through arrangeItems. The constructor builds the panel
 * but attaches only the digits, so refineInventory must run to put the panel, frames and buttons
 * into the scene and register the buttons for touch.
 */
package com.velnenix.doors2016.objects;

import android.graphics.PointF;

import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.Constants;
import com.velnenix.doors2016.vo.enums.SoundsEnum;
import com.velnenix.doors2016.vo.enums.TexturesEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.BaseSprite;

public class Inventory {

	private static final String TAG = Inventory.class.getSimpleName();
	private Scene mainScene;
	/**
	 * Items in slot order. An item's list index is also its slot index, used to look up
	 * itemsPositions and selectRects.
	 */
	private ArrayList<StageSprite> items;

	/**
	 * Slot centres in screen units, already mapped through StagePosition, one per slot. The size
	 * of this list caps how many items addItem accepts.
	 */
	private ArrayList<PointF> itemsPositions;
	private StageSprite inventory;
	private ArrayList<StageSprite> selectRects;
	private UnseenButton toMenu = null;
	private UnseenButton restart = null;
	private int inventoryDepthIndex;
	/**
	 * Index into items of the selected item, or -1 for none. It is kept in step with whichever
	 * select rect is visible.
	 */
	private int selectedItemIndex;
	private StageObject num1;
	private StageObject num2;
	private StageObject num3;

	public Inventory(Scene scene) {
		mainScene = scene;
		items = new ArrayList<StageSprite>();
		// Must be set before the first getDepth call below. The panel gets 10000, the three frames
		// 10001 to 10003, the buttons 10004 and 10005 and the digits the next values, so later
		// parts sort above earlier ones.
		inventoryDepthIndex = 10000;
		selectedItemIndex = -1;
		inventory = new StageSprite(0, 563, 480, 237, TexturesEnum.INVENTORY.getTextureRegion(), getDepth());
		selectRects = new ArrayList<StageSprite>() {{
			add(new StageSprite(116, 612, 81, 86, TexturesEnum.SELECT_RECT1.getTextureRegion(), getDepth()));
			add(new StageSprite(198, 612, 83, 89, TexturesEnum.SELECT_RECT2.getTextureRegion(), getDepth()));
			add(new StageSprite(283, 612, 81, 87, TexturesEnum.SELECT_RECT3.getTextureRegion(), getDepth()));
		}};
		for(StageSprite spr : selectRects) {
			spr.setVisible(false);
		}
		toMenu = new UnseenButton(13, 634, 79, 79, getDepth());
		restart = new UnseenButton(388, 634, 79, 79, getDepth());
		itemsPositions = new ArrayList<PointF>() {{
			add(new PointF(StagePosition.applyH(157), StagePosition.applyV(657)));
			add(new PointF(StagePosition.applyH(240), StagePosition.applyV(657)));
			add(new PointF(StagePosition.applyH(321), StagePosition.applyV(657)));
		}};
		
		showStageNumber();
	}
	
	public boolean isFull() {
		return (items.size() == 3);
	}
	
	public boolean isEmpty() {
		return (items.size() == 0);
	}
	
	private void showStageNumber() {
		// The shown level is one past the zero-based CURRENT_LEVEL, padded to at least two digits.
		// Index 4 gives 05, so tiles 0 and 5; index 99 gives 100, which takes the smaller
		// three-digit layout.
		Integer currLevel = (Constants.CURRENT_LEVEL + 1);
		String levelText = currLevel.toString();
		if(levelText.length() < 2) {
			levelText = "0" + levelText;
		}
		if(currLevel > 99) {
			num1 = new StageObject(13, 596, 11, 17, TexturesEnum.STAGE_NUMBERS.getTiledTextureRegion(), Character.getNumericValue(levelText.charAt(0)), getDepth());
			// Each digit after the first uses a deep copy of the tiled region so each digit can
			// show its own tile.
			num2 = new StageObject(25, 596, 11, 17, TexturesEnum.STAGE_NUMBERS.getTiledTextureRegion().deepCopy(), Character.getNumericValue(levelText.charAt(1)), getDepth());
			num3 = new StageObject(37, 596, 11, 17, TexturesEnum.STAGE_NUMBERS.getTiledTextureRegion().deepCopy(), Character.getNumericValue(levelText.charAt(2)), getDepth());
			
			mainScene.attachChild(num1);
			mainScene.attachChild(num2);
			mainScene.attachChild(num3);
		} else {
			num1 = new StageObject(15, 592, 16, 25, TexturesEnum.STAGE_NUMBERS.getTiledTextureRegion(), Character.getNumericValue(levelText.charAt(0)), getDepth());
			num2 = new StageObject(30, 592, 16, 25, TexturesEnum.STAGE_NUMBERS.getTiledTextureRegion().deepCopy(), Character.getNumericValue(levelText.charAt(1)), getDepth());
			
			mainScene.attachChild(num1);
			mainScene.attachChild(num2);
		}
	}

	/**
	 * Brings the digits in line with CURRENT_LEVEL after a level change. When the level first goes
	 * above 99 it drops the two-digit sprites and builds three new ones; otherwise it reuses the
	 * existing sprites by changing their tiles and attaching them again.
	 */
	private void updateStageNumber() {
		Integer currLevel = (Constants.CURRENT_LEVEL + 1);
		String levelText = currLevel.toString();
		if(levelText.length() < 2) {
			levelText = "0" + levelText;
		}
		if(currLevel > 99) {
			if(num3 == null) {
				mainScene.detachChild(num1);
				mainScene.detachChild(num2);
				showStageNumber();
			} else {
				num1.setCurrentTileIndex(Character.getNumericValue(levelText.charAt(0)));
				num2.setCurrentTileIndex(Character.getNumericValue(levelText.charAt(1)));
				num3.setCurrentTileIndex(Character.getNumericValue(levelText.charAt(2)));
				mainScene.attachChild(num1);
				mainScene.attachChild(num2);
				mainScene.attachChild(num3);
			}
		} else {
			num1.setCurrentTileIndex(Character.getNumericValue(levelText.charAt(0)));
			num2.setCurrentTileIndex(Character.getNumericValue(levelText.charAt(1)));
			mainScene.attachChild(num1);
			mainScene.attachChild(num2);
		}
	}

	public void addItem(StageSprite item) {
		if(items.size() < itemsPositions.size()) {
			// Scales the item uniformly so it fits a 70 by 70 stage box. The smaller ratio wins,
			// so an item twice as wide as tall is limited by its width.
			item.setScale(Math.min(StagePosition.applyH(70)/item.getWidth(), StagePosition.applyV(70)/item.getHeight()));
            // The new item's slot is the current count, so slots fill left to right. When the
            // inventory is full the whole block is skipped and the item is ignored.
            PointF pos = itemsPositions.get(items.size());
            // Offsets by half the unscaled size so the sprite's middle sits on the slot centre.
            item.setPosition(pos.x - item.getWidth()/2, pos.y - item.getHeight()/2);
			item.setZIndex(getDepth());
			items.add(item);
			// Makes sure the new slot starts without a highlight.
			selectRects.get(items.size()-1).setVisible(false);
			// Re-sorts because the item just got a z index above the panel.
			mainScene.sortChildren();
			SoundsEnum.playSound(SoundsEnum.ITEM_CLICK);
		}
	}
	
	private void arrangeItems() {
		if(items.size() != 0) {
			// Closes gaps after a removal. With three items and slot 0 removed, the items in slots
			// 1 and 2 move to slots 0 and 1.
			for(int i = 0; i < items.size(); i++) {
                PointF pos = itemsPositions.get(i);
                items.get(i).setPosition(pos.x - items.get(i).getWidth()/2, pos.y - items.get(i).getHeight()/2);
			}
		}
	}
	
	public boolean isInventoryItem(StageSprite target) {
		return items.contains(target);
	}
	
	public void removeSelectedItem() {
		if(selectedItemIndex != -1) {
			// Takes the item out of the list, its touch area and the scene, unlike
			// hideSelectedItem.
			StageSprite removedItem = items.remove(selectedItemIndex);
			mainScene.unregisterTouchArea(removedItem);
			mainScene.detachChild(removedItem);
			// The frame is hidden using the old index before the selection is reset to -1.
			selectRects.get(selectedItemIndex).setVisible(false);
			selectedItemIndex = -1;
			arrangeItems();
		}
	}
	
	public void hideSelectedItem() {
		if(selectedItemIndex != -1) {
			// Only takes the item out of the list and makes it invisible; it stays attached to the
			// scene and registered as a touch area.
			StageSprite removedItem = items.remove(selectedItemIndex);
			removedItem.setVisible(false);
			selectRects.get(selectedItemIndex).setVisible(false);
			selectedItemIndex = -1;
			arrangeItems();
		}
	}
	
	public void hideAllItems() {
		// Clears the selection and its frame first, then hides the remaining items and empties the
		// list.
		hideSelectedItem();
		for(int i = 0; i < items.size(); i++) {
			items.get(i).setVisible(false);
		}
		items.clear();
	}

	/**
	 * Attaches the panel parts again and registers the buttons again, then drops the selection and
	 * empties the slot list.
	 * Sorting comes last so the new digits are ordered too.
	 */
	public void refineInventory() {
		mainScene.attachChild(inventory);
		for (StageSprite selectRect : selectRects) {
			mainScene.attachChild(selectRect);
		}
		mainScene.attachChild(toMenu);
		mainScene.registerTouchArea(toMenu);
		mainScene.attachChild(restart);
		mainScene.registerTouchArea(restart);

		dropSelection();
		items.clear();
		updateStageNumber();
		mainScene.sortChildren();
	}

	/**
	 * Returns null when nothing is selected. A stale index at or past the end of the list is reset
	 * to -1, and any exception also yields null.
	 */
	public StageSprite getSelectedItem() {
		try {
			if (selectedItemIndex > -1) {
				if(selectedItemIndex < items.size()) {
					return items.get(selectedItemIndex);
				} else {
					selectedItemIndex = -1;
					return null;
				}
			} else {
				return null;
			}
		} catch(Exception e) {}
		return null;
	}

	public void processItemClick(final Scene.ITouchArea pTouchArea) {
		if(pTouchArea instanceof BaseSprite) {
			// Only sprites in the item list count. Touching anything else leaves the selection
			// unchanged, and touching the selected item again keeps it selected.
			final int touchedItemIndex = items.indexOf(pTouchArea);
			if(touchedItemIndex > -1) {
				selectedItemIndex = touchedItemIndex;
				SoundsEnum.playSound(SoundsEnum.SELECT_ITEM);
				// Exactly one frame, the one at the new index, ends up visible.
				for(int i = 0; i < selectRects.size(); i++) {
					if(i == selectedItemIndex) {
						selectRects.get(i).setVisible(true);
					} else {
						selectRects.get(i).setVisible(false);
					}
				}
			}
		}
	}

	public void processHomeButton(Scene.ITouchArea pTouchArea) {
		// Both checks run. A touch matching toMenu switches to the main menu, and one matching
		// restart switches to the game screen, both through the shared scene manager.
		if(toMenu.equals(pTouchArea)) {
			Constants.sceneManager.setMainMenuScreen();
		}
		if(restart.equals(pTouchArea)) {
			Constants.sceneManager.setGameScreen();
		}
	}
	
	private int getDepth() {
		// Post-increment returns the current depth and then advances it, so each caller gets a
		// distinct, higher z index.
		return inventoryDepthIndex++;
	}

	public void dropSelection() {
		// Hides the frame and clears the index without changing the item list.
		if(selectedItemIndex != -1) {
			selectRects.get(selectedItemIndex).setVisible(false);
			selectedItemIndex = -1;
		}
	}

}
