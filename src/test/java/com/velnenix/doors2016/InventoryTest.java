/*
 * Checks the inventory bar in rooms. A picked item goes to the first slot, and selecting it shows
 * the frame placed at that slot. Restart builds a new room and scene with nothing selected, and
 * leaving for the menu clears the current stage and unloads its textures. The second test checks
 * that a selection made in one room does not carry into the next room's first item.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.MenuScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.junit.Test;

public class InventoryTest extends GameDriver {
    @Test
    public void pickedItemGoesToASlotAndIsSelectedRestartRebuildsMenuUnloads() {
        TopRoom room = startRoom(1);
        GameScene game = (GameScene) scene();
        // Picking the item up does not select it; selection needs the slot tap that follows.
        tap(51, 540);
        assertNull(game.getInventory().getSelectedItem());
        selectSlot(0);
        waitFor(() -> game.getInventory().getSelectedItem() != null, 2000);
        // Frames are found by position: (116, 612) is slot 0's frame and (198, 612) is slot 1's.
        waitFor(() -> frame(game, 116, 612).isVisible(), 2000);
        assertFalse(frame(game, 198, 612).isVisible());

        // (427, 673) is the restart button. The old stage object is replaced, which the next wait
        // detects before waitRoom accepts room 1.
        tap(427, 673);
        waitFor(() -> Constants.currentStage != room, 2000);
        TopRoom rebuilt = waitRoom(1);
        assertNotSame(room, rebuilt);
        assertNotSame(game, scene());
        GameScene again = (GameScene) scene();
        selectSlot(0);
        // The rebuilt room starts with an empty inventory, so tapping slot 0 selects nothing.
        assertNull(again.getInventory().getSelectedItem());

        TextureManager textures = activity.getEngine().getTextureManager();
        // The texture behind one of room 1's images is expected to be loaded while the room is up
        // and unloaded after leaving it.
        ITexture roomTexture = rebuilt.getSkin("stage1/door.jpg", 512, 512).getTexture();
        assertTrue(textures.isTextureLoaded(roomTexture));
        // (52, 673) is the Menu button. Leaving must set currentStage to null and unload the
        // room's textures.
        tap(52, 673);
        waitFor(() -> scene() instanceof MenuScene, 2000);
        assertNull(Constants.currentStage);
        assertFalse(textures.isTextureLoaded(roomTexture));
    }

    @Test
    public void selectionEndsWithTheRoomSoTheNextRoomsFirstItemIsNotSelected() {
        startRoom(3);
        Constants.isRated = true; // no rate popup in room 4
        GameScene game = (GameScene) scene();
        tap(147, 538);
        selectSlot(0);
        waitFor(() -> game.getInventory().getSelectedItem() != null, 2000);
        // game is used again after the door, so the same GameScene must host room 4 and its
        // inventory.
        skipRoom();
        passDoor(3, 177, 163);
        tap(103, 60); // the mug of room 4
        waitFor(() -> !game.getInventory().isEmpty(), 2000);
        assertNull(game.getInventory().getSelectedItem());
        assertFalse(frame(game, 116, 612).isVisible());
    }

    /** The selection frame the inventory placed at this design point. */
    private static Entity frame(Scene scene, float x, float y) {
        for (int i = 0; i < scene.getChildCount(); i++) {
            // Each child is cast to Entity, so a child of another type would throw
            // ClassCastException.
            Entity e = (Entity) scene.getChild(i);
            // Positions are compared exactly after StagePosition scaling, so the point given must
            // match the inventory's design point.
            if (e.getX() == StagePosition.applyH(x) && e.getY() == StagePosition.applyV(y)) return e;
        }
        // Throws instead of returning null, so a missing frame fails with its coordinates.
        throw new AssertionError("no frame at " + x + "," + y);
    }
}
