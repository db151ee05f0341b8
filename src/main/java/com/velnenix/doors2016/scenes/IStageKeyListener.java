/*
 * Base of GameScenes; SceneManager calls unloadTextures when leaving a stage for the menu.
 */
package com.velnenix.doors2016.scenes;

public interface IStageKeyListener {
    void onKeyPressed();

    void unloadTextures();
}
