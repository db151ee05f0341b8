/*
 * Runs a room where six items hang on six chains, and the items are linked in pairs through their
 * values: 0 with 2, 1 with 4, and 3 with 5. Pressing an item selects it. Moving the finger drags
 * the item vertically, and its partner moves by the same amount the opposite way. Every frame,
 * each chain is repositioned to follow the item with the same index. On release, all items are
 * deselected and their vertical order is tested; the right arrangement opens the doors.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage8 extends TopRoom {
    private ArrayList<StageSprite> lines;
    private ArrayList<StageSprite> items;

    /**
     * Per-index offsets subtracted from an item's Y to place its chain; the index matches both
     * lines and items.
     */
    private float[] itemsPadding;

    public Stage8(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides(145f, 150f ,512,512, false);

        itemsPadding = new float[]{ 526f, 527f, 528f, 526f, 529f, 528f };

        final TextureRegion lineTexture = getSkin("stage8/chain.png", 64, 1024);
        // The first chain uses the loaded region and the other five get deepCopy copies, so each
        // sprite holds its own region instance.
        lines = new ArrayList<StageSprite>() {{
            add(new StageSprite(20f,  -417f, 38f,  550f, lineTexture, getDepth()));
            add(new StageSprite(102f, -417f, 38f,  550f, lineTexture.deepCopy(), getDepth()));
            add(new StageSprite(181f, -417f, 38f,  550f, lineTexture.deepCopy(), getDepth()));
            add(new StageSprite(268f, -417f,  38f,  550f, lineTexture.deepCopy(), getDepth()));
            add(new StageSprite(347f, -417f,  38f,  550f, lineTexture.deepCopy(), getDepth()));
            add(new StageSprite(427f, -417f,  38f,  550f, lineTexture.deepCopy(), getDepth()));
        }};


        // each item's value is the index of the item it is linked to
        items = new ArrayList<StageSprite>() {{
            add(new StageSprite(3f,   195f, 82f,  101f, getSkin("stage8/fish.png", 128, 128), getDepth()).setValue(2));
            add(new StageSprite(85f,  196f, 79f,  124f, getSkin("stage8/cup.png", 128, 256), getDepth()).setValue(4));
            add(new StageSprite(150f, 194f, 111f, 141f, getSkin("stage8/wheel.png", 128, 256), getDepth()).setValue(0));
            add(new StageSprite(249f, 195f, 93f,   104f, getSkin("stage8/plane.png", 128, 128), getDepth()).setValue(5));
            add(new StageSprite(331f, 196f,   84f,   113f, getSkin("stage8/box.png", 128, 128), getDepth()).setValue(1));
            add(new StageSprite(380f, 197f, 127f, 185f, getSkin("stage8/jacket.png", 128, 256), getDepth()).setValue(3));
        }};

        // Chains are attached but not registered for touch, so only the items can be grabbed.
        for (StageSprite it : lines){
            attachChild(it);
        }

        for (StageSprite it : items) {
            attachAndRegisterTouch(it);
        }

        showRatePopup();

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            for (int i = 0; i < lines.size(); i++) {
                // Chain i tracks item i. For example, if applyV returned its input, item Y 195
                // with padding 526 would put the chain at Y -331. Any exception stops the update
                // for that frame only.
                lines.get(i).setPosition(lines.get(i).getX(), items.get(i).getY() - StagePosition.applyV(itemsPadding[i]));
            }
        } catch (Exception e) { }
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (super.onAreaTouched(touchEvent, touchArea, pTouchAreaLocalX, pTouchAreaLocalY)) {
            return true;
        }

        try {
            if (touchEvent.isActionDown() && !isLevelComplete) {
                for (StageSprite it : items) {
                    if (it.equals(touchArea)) {
                        // The loop returns at the first match, so a single down-touch selects at
                        // most one item.
                        it.setSelected(true);
                        it.setShiftY(touchEvent.getY());

                        playClickSound();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent) {
        if (super.onSceneTouchEvent(pScene, touchEvent)) {
            return true;
        }
        try {
            if (touchEvent.isActionMove()) {
                for (StageSprite it : items) {
                    // A move is applied only if the item's next Y stays strictly between
                    // applyV(25) and applyV(350). Otherwise the item and its partner both stay
                    // where they are.
                    if (it.isSelected() && it.getNextY(touchEvent.getY()) < StagePosition.applyV(350f) && it.getNextY(touchEvent.getY()) > StagePosition.applyV(25f)){
                        // The partner's shift is the current Y minus the next Y. An item moving
                        // from 200 to 230 gives -30, so its partner's Y drops by 30 while the
                        // dragged item's rises by 30.
                        float partnerDeltaY = -it.getNextY(touchEvent.getY()) + it.getY();
                        it.drag(0,touchEvent.getY());
                        // the linked item moves the opposite way
                        items.get(it.getValue()).setPosition(items.get(it.getValue()).getX(), items.get(it.getValue()).getY() + partnerDeltaY);
                    }
                }
            }

            // Releasing anywhere clears every selection and then checks for a win, even if nothing
            // was dragged.
            if (touchEvent.isActionUp()) {
                for (StageSprite it : items) {
                    it.setSelected(false);
                }
                checkTheWon();
            }
        } catch (Exception e) { }
        // Scene touches are never reported as consumed here once the base class declines them.
        return false;
    }

    /**
     * The win needs each of items 0, 3 and 4 to have a strictly larger Y than every one of items
     * 1, 2 and 5. It also needs item 0 to be above items 3 and 4, and item 3 below item 5. With Ys
     * of 1=100, 2=110, 5=120, 0=200, 3=250 and 4=260, every check passes and the doors open.
     */
    private void checkTheWon(){
        boolean isWon = true;
        int[] idBig = {0, 3, 4};
        int [] idSmall = {1,2,5};
        for (int i = 0; i < idBig.length; i++) {
            for (int j = 0; j < idSmall.length; j++) {
                if(items.get(idBig[i]).getY() <= items.get(idSmall[j]).getY()){
                    isWon = false;
                }
            }
        }
        if (isWon){
            isWon = items.get(0).getY() < items.get(3).getY() &&
                      items.get(0).getY() < items.get(4).getY() &&
                    items.get(3).getY() > items.get(5).getY();
        }
        if(isWon){
            openDoors();
        }
    }
}
