/*
 * Holds game-wide static state that other classes read and write directly: stage and camera
 * dimensions, engine and Android handles, accelerometer readings, level progress and on/off flags.
 * The loaders in the enums package use defaultEngine and defaultContext, so those handles must be
 * assigned first. The helper methods size tap icons by the smaller of the two stage scale factors.
 * They also classify device tilt by comparing ACC_X and ACC_Y against a threshold of 6.
 */
package com.velnenix.doors2016.vo;

import android.content.res.Resources;
import android.media.AudioManager;

import com.velnenix.doors2016.MainActivity;
import com.velnenix.doors2016.scenes.GameScenes;
import com.velnenix.doors2016.scenes.SceneManager;
import com.velnenix.doors2016.utils.StagePosition;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Constants {
    public static float CAMERA_WIDTH = 0f;
    public static float CAMERA_HEIGHT = 0f;
    /**
     * Design-space stage size; getDirectTapIconCount converts STAGE_WIDTH through
     * StagePosition.applyH.
     */
    public static float STAGE_WIDTH = 480f;
    public static float STAGE_HEIGHT = 800f;

    public static Engine defaultEngine;
    public static Resources defaultResources;
    public static SceneManager sceneManager;
    public static AudioManager audioManager;
    public static MainActivity defaultContext;
    public static GameScenes currentStage;
    public static TextureManager textureManager;

    public static int REFRESH_COUNT = 0;
    public static float ACC_X = 0f;
    public static float ACC_Y = 0f;
    public static float ACC_Z = 0f;
    /**
     * Both scales start at 0, so any icon size computed before they are set floors to 0.
     */
    public static float STAGE_SCALE_Y = 0f;
    public static float STAGE_SCALE_X = 0f;

    public static String ASSETS_PLACEMENT = "gfx/";
    public static Integer COMPLETED_LEVELS = 0;
    public static Integer CURRENT_LEVEL = 0;
    public static int AD_DISPLAY_INDEX = 0;

    public static boolean isNeedRefresh = false;
    public static boolean isLevelComplete = false;
    public static boolean IS_MULTI_TOUCH = false;
    public static boolean IS_SHAKE = false;
    public static boolean IS_ADS_BLOCK = false;
    public static boolean IS_BERRY_BLOCK = false;
    public static boolean IS_LEVEL_SKIPPED = false;
    public static boolean isRated = false;
    public static boolean isPreludeDismiss = false;

    /**
     * Picks a base size from screen density and scales it by the smaller stage factor. The base is
     * 45 at 1.5, 40 at 2.0, 30 at 2.5, 25 at 3.0, and 50 otherwise. Example: density 2.0 with
     * scales 1.5 and 1.2 gives floor(40 * 1.2) = 48.
     */
    public static int getDirectTapIconSize() {
        int defSize = 50;
        // The smaller factor is used, so the icon grows only as far as the tighter axis allows.
        float koeff = STAGE_SCALE_X > STAGE_SCALE_Y ? STAGE_SCALE_Y : STAGE_SCALE_X;
        try {
            // Densities are matched exactly, so 1.0 or any unlisted value keeps 50. If
            // defaultResources is unset, the exception is caught and 50 is used too.
            if (defaultResources.getDisplayMetrics().density == 1.5f) {
                defSize = 45;
            } else if (defaultResources.getDisplayMetrics().density == 2.0f) {
                defSize = 40;
            } else if (defaultResources.getDisplayMetrics().density == 2.5f) {
                defSize = 30;
            } else if (defaultResources.getDisplayMetrics().density == 3.0f) {
                defSize = 25;
            }
        } catch (Exception e) {
        }
        return (int) Math.floor(defSize * koeff);
    }


    /**
     * Same scaling as getDirectTapIconSize but with a fixed base of 85 and no density step. With
     * both scales at 1.0 it returns 85.
     */
    private static int getRealDirectTapIconSize() {
        int defSize = 85;
        float koeff = STAGE_SCALE_X > STAGE_SCALE_Y ? STAGE_SCALE_Y : STAGE_SCALE_X;
        return (int) Math.floor(defSize * koeff);
    }

    public static int getDirectTapIconCount() {
        // Rounds up, so a partial icon still counts. If applyH(STAGE_WIDTH) is 720 and koeff is
        // 1.5, the size is 127 and the count is ceil(5.67) = 6.
        return (int) Math.ceil(StagePosition.applyH(STAGE_WIDTH) / getRealDirectTapIconSize());
    }

    /**
     * Each tilt test is a strict comparison against ±6, so readings between -6 and 6 match none of
     * them. Opposite tests on the same axis can never both be true.
     */
    public static boolean isUpsideDown() {
        return ACC_Y < -6f;
    }

    public static boolean isNormalState() {
        return ACC_Y > 6f;
    }

    public static boolean isTiltRight() {
        return ACC_X > 6f;
    }

    public static boolean isTiltLeft() {
        return ACC_X < -6f;
    }
}
