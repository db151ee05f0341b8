/*
 * Singleton that switches the engine's active scene. Each set method builds a fresh scene, hands
 * it to the activity's engine and keeps it in mScene. init must run before getManager, which
 * otherwise throws IllegalStateException, and the instance is created lazily on the first call.
 */
package com.velnenix.doors2016.scenes;

import com.velnenix.doors2016.MainActivity;
import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;

public class SceneManager {
    private Scene mScene;

    private SceneManager(){

    }
    private static SceneManager instance;
    private static MainActivity game;

    public static void init(MainActivity pGame) {
        game = pGame;
    }

    public static SceneManager getManager() {
        if (game == null) {
            throw new IllegalStateException("You must first initialize scenemanager class");
        }

        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    public void setMainMenuScreen() {
        // Only the switch to the menu releases the current stage's textures. Clearing the global
        // reference afterwards stops a second menu switch from unloading them again.
        if (Constants.currentStage != null) {
            Constants.currentStage.unloadTextures();
            Constants.currentStage = null;
        }
        mScene = new MenuScene();
        game.getEngine().setScene(mScene);
    }

    public void setPreviewScreen() {
        mScene = new PreviewScene();
        game.getEngine().setScene(mScene);
    }

    public void setGameScreen() {
        // The new GameScene builds level Constants.CURRENT_LEVEL in its constructor, so callers
        // set that index first, as LevelsScene does.
        mScene = new GameScene();
        game.getEngine().setScene(mScene);
    }

    public void setLevelsScreen() {
        mScene = new LevelsScene();
        game.getEngine().setScene(mScene);
    }

    public Scene getCurrScene() {
        return mScene;
    }
}
