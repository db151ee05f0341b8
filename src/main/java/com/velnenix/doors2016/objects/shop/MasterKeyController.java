/*
 * Owner of the master-key UI: it builds the key button, confirm popup and shop as its children and
 * routes scene touches for them. A touch-down on the button shows the skip-level dialog through
 * the activity; other touches are swallowed only while the shop or confirm popup is open. Key
 * counts come from the shared MasterKeyStorage, whose init must already have run, or the count
 * read here is 0.
 */
package com.velnenix.doors2016.objects.shop;

import android.graphics.PointF;

import com.velnenix.doors2016.MainActivity;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.Callback;

public class MasterKeyController extends Entity implements Scene.ITouchArea {
    private static final int zIndex = 11000;

    private final TopRoom room;

    private MasterKeyStorage masterKeyStorage;

    private MasterKeyButton masterKeyButton;

    private MasterKeyConfirmPopup masterKeyConfirmPopup;

    private MasterKeyShop masterKeyShop;

    /**
     * Alternative stage position used by moveMasterKeyButtonDown; like the start position 397, 569
     * it goes through applyH and applyV.
     */
    private PointF masterKeyDownPosition = new PointF(390, 509);

    public MasterKeyController(TopRoom parentRoom) {
        room = parentRoom;

        // Initializing keys storage.
        masterKeyStorage = MasterKeyStorage.getInstance();

        masterKeyButton = new MasterKeyButton(room);
        masterKeyButton.setPosition(StagePosition.applyH(397),StagePosition.applyV(569));
        masterKeyButton.setKeysCounter(masterKeyStorage.getKeysNumber());
        this.attachChild(masterKeyButton);

        //Initializing popup:
        masterKeyConfirmPopup = new MasterKeyConfirmPopup(room);
        this.attachChild(masterKeyConfirmPopup);

        //Initializing shop:
        masterKeyShop = new MasterKeyShop(room);
        this.attachChild(masterKeyShop);

        // 11000 is above RatePopup's 10000, so this draws over it when both are sorted in one
        // parent.
        this.setZIndex(zIndex);
    }

    // ---------------------------------------------------------------------
    // SCENE TOUCH AREA //
    // ---------------------------------------------------------------------

    public boolean handleAreaTouch(TouchEvent pTouchEvent) {

        boolean shouldHandle = true;

        // A touch-down on the button is always consumed and opens the skip dialog, not the shop or
        // the confirm popup.
        if (pTouchEvent.isActionDown() && masterKeyButton.contains(pTouchEvent.getX(), pTouchEvent.getY())) {
            Constants.defaultContext.showDialogOnUiThread(MainActivity.SKIP_LEVEL);
        } else {
            // Touches that miss the button, or are not touch-downs, are consumed only while the
            // shop or popup is open.
            shouldHandle = masterKeyShop.isOpen() || masterKeyConfirmPopup.isOpen();
        }

        return shouldHandle;
    }

    public boolean handleSceneTouch(TouchEvent pTouchEvent) {
        return masterKeyShop.isOpen() || masterKeyConfirmPopup.isOpen();
    }

    // ---------------------------------------------------------------------
    // SCENE TOUCH AREA //
    // ---------------------------------------------------------------------

    @Override
    public boolean contains(float pX, float pY) {
        // The shop tests against its camera-sized backdrop, which stays in place while closed, so
        // this is true over that whole area; handleAreaTouch decides whether the touch is kept.
        return masterKeyButton.contains(pX, pY) || masterKeyShop.contains(pX, pY);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    public void moveMasterKeyButtonDown() {
        masterKeyButton.setPosition(StagePosition.applyH(masterKeyDownPosition.x),StagePosition.applyV(masterKeyDownPosition.y));
    }

    public void setKeyButtonVisibleState(boolean value) {
        masterKeyButton.setVisibleState(value);
    }

    // Adds the purchased keys, updates the counter and closes the shop.
    private class KeyPurchaseCallback implements Callback<ShopItem> {
        @Override
        public void onCallback(ShopItem shopItem) {
            // Storage adds the reward and saves it at once; the label is then refreshed from the
            // stored count.
            masterKeyStorage.addKeys(shopItem.getReward());
            masterKeyButton.setKeysCounter(masterKeyStorage.getKeysNumber());
            masterKeyShop.close();
        }
    }
}
