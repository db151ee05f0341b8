/*
 * Runs the game's stages in order. It keeps an ordered list of stage classes and builds the one at
 * index Constants.CURRENT_LEVEL by reflection, passing this scene to the stage's constructor. A
 * global update handler watches the shared static flags isLevelComplete and isNeedRefresh,
 * advancing or rebuilding the level, and forwards each frame to the loaded stage. Every rebuild
 * clears the scene and registers that handler again. Reaching a level beyond the stored progress
 * saves it, and one Inventory instance lives across all rebuilds.
 */
package com.velnenix.doors2016.scenes;

import com.velnenix.doors2016.objects.Inventory;
import com.velnenix.doors2016.scenes.stages.Stage1;
import com.velnenix.doors2016.scenes.stages.Stage10;
import com.velnenix.doors2016.scenes.stages.Stage11;
import com.velnenix.doors2016.scenes.stages.Stage12;
import com.velnenix.doors2016.scenes.stages.Stage13;
import com.velnenix.doors2016.scenes.stages.Stage14;
import com.velnenix.doors2016.scenes.stages.Stage15;
import com.velnenix.doors2016.scenes.stages.Stage16;
import com.velnenix.doors2016.scenes.stages.Stage17;
import com.velnenix.doors2016.scenes.stages.Stage18;
import com.velnenix.doors2016.scenes.stages.Stage19;
import com.velnenix.doors2016.scenes.stages.Stage2;
import com.velnenix.doors2016.scenes.stages.Stage20;
import com.velnenix.doors2016.scenes.stages.Stage21;
import com.velnenix.doors2016.scenes.stages.Stage22;
import com.velnenix.doors2016.scenes.stages.Stage23;
import com.velnenix.doors2016.scenes.stages.Stage24;
import com.velnenix.doors2016.scenes.stages.Stage25;
import com.velnenix.doors2016.scenes.stages.Stage26;
import com.velnenix.doors2016.scenes.stages.Stage27;
import com.velnenix.doors2016.scenes.stages.Stage28;
import com.velnenix.doors2016.scenes.stages.Stage29;
import com.velnenix.doors2016.scenes.stages.Stage3;
import com.velnenix.doors2016.scenes.stages.Stage30;
import com.velnenix.doors2016.scenes.stages.Stage31;
import com.velnenix.doors2016.scenes.stages.Stage32;
import com.velnenix.doors2016.scenes.stages.Stage33;
import com.velnenix.doors2016.scenes.stages.Stage34;
import com.velnenix.doors2016.scenes.stages.Stage4;
import com.velnenix.doors2016.scenes.stages.Stage5;
import com.velnenix.doors2016.scenes.stages.Stage6;
import com.velnenix.doors2016.scenes.stages.Stage7;
import com.velnenix.doors2016.scenes.stages.Stage8;
import com.velnenix.doors2016.scenes.stages.Stage9;
import com.velnenix.doors2016.utils.Saver;
import com.velnenix.doors2016.vo.Constants;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;

public class GameScene extends Scene {
    private static final String TAG = GameScene.class.getSimpleName();

    /**
     * Index i holds the class for level number i + 1, and CURRENT_LEVEL is a zero-based index into
     * this list, so its size caps the last reachable level. Every class here must have a public
     * constructor taking a GameScene, or createLevel fails.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<Class> scenes = new ArrayList<Class>() {{
        add(Stage1.class);
        add(Stage2.class);
        add(Stage3.class);
        add(Stage4.class);
        add(Stage5.class);
        add(Stage6.class);
        add(Stage7.class);
        add(Stage8.class);
        add(Stage9.class);
        add(Stage10.class);
        add(Stage11.class);
        add(Stage12.class);
        add(Stage13.class);
        add(Stage14.class);
        add(Stage15.class);
        add(Stage16.class);
        add(Stage17.class);
        add(Stage18.class);
        add(Stage19.class);
        add(Stage20.class);
        add(Stage21.class);
        add(Stage22.class);
        add(Stage23.class);
        add(Stage24.class);
        add(Stage25.class);
        add(Stage26.class);
        add(Stage27.class);
        add(Stage28.class);
        add(Stage29.class);
        add(Stage30.class);
        add(Stage31.class);
        add(Stage32.class);
        add(Stage33.class);
        add(Stage34.class);
}};

    /**
     * Created once per GameScene and not replaced by createLevel, so items survive moving between
     * levels within the same scene.
     */
    private Inventory inventory = new Inventory(this);

    private GameScenes currentStage;

    public GameScene() {
        super();
        // Builds the stage for the current CURRENT_LEVEL straight away, so callers must set that
        // index before constructing this scene.
        createLevel();
    }

    private void registerGlobalUpdateHandler() {
        // This handler is removed by clearUpdateHandlers in every createLevel call, which is why
        // createLevel registers it again each time.
        registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void onUpdate(final float pSecondsElapsed) {
                if (Constants.isLevelComplete) {
                    // Advances only while a further stage exists. For example, completing index 5
                    // moves to index 6 and builds Stage7. On the last index (33 of 34 entries) the
                    // flag stays true and nothing is rebuilt.
                    if (Constants.CURRENT_LEVEL < scenes.size() - 1) {
                        Constants.isLevelComplete = false;
                        Constants.CURRENT_LEVEL++;
                        createLevel();
                    }
                }

                // Rebuilds the same level from scratch; the flag is cleared afterwards so the
                // rebuild happens once per request.
                if (Constants.isNeedRefresh) {
                    createLevel();
                    Constants.isNeedRefresh = false;
                }

                // Frames reach the stage only after it reports itself loaded, so a stage still
                // preparing its content receives no onEnterFrame calls.
                if (currentStage != null && currentStage.isLoaded()) {
                    currentStage.onEnterFrame();
                }
            }

            @Override
            public void reset() {
            }
        });
    }

    public Inventory getInventory() {
        return inventory;
    }

    @SuppressWarnings("unchecked")
    private void createLevel() {
        // Clears everything left by the previous stage first, so none of its sprites, touch areas
        // or handlers remain. The global handler is registered before the new stage is built, so
        // handlers the stage adds in its constructor are not wiped.
        detachChildren();
        clearTouchAreas();
        clearUpdateHandlers();
        registerGlobalUpdateHandler();
        try {
            // Any reflection failure, or an exception thrown by the stage's constructor, is
            // rethrown unchecked and aborts the level build.
            Constructor constructor = scenes.get(Constants.CURRENT_LEVEL).getConstructor(GameScene.class);
            currentStage = (GameScenes) constructor.newInstance(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Published globally so SceneManager can unload this stage's textures when returning to
        // the menu.
        Constants.currentStage = currentStage;
        // Progress only moves forward. With COMPLETED_LEVELS 4 and CURRENT_LEVEL 5, the save runs
        // and the count becomes 5. Replaying level 3 changes nothing.
        if (Constants.CURRENT_LEVEL > Constants.COMPLETED_LEVELS) {
            Saver.saveLastLevel();
            Constants.COMPLETED_LEVELS = Constants.CURRENT_LEVEL;
        }
    }

    public void refineInventory() {
        inventory.refineInventory();
    }
}
