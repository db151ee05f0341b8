/*
 * Loads one-shot sound effects from the "mfx/" asset folder into static fields, and plays them
 * through a helper that ignores errors. init needs Constants.defaultEngine and defaultContext to
 * be set. It also points MusicFactory at the same folder, though no music is created here. Every
 * field starts as null and is filled only by init.
 */
package com.velnenix.doors2016.vo.enums;

import com.velnenix.doors2016.vo.Constants;

import java.io.IOException;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;

public class SoundsEnum {
    public static Sound PAINT_FALL = null;
    public static Sound ITEM_CLICK = null;
    public static Sound LEVEL_COMPLETE = null;
    public static Sound CLICK = null;
    public static Sound SUCCESS = null;
    public static Sound EGG_CLICK = null;
    public static Sound LAMP_ON = null;
    public static Sound SELECT_ITEM = null;
    /**
     * Four variants loaded in order from bell1 to bell4, so valid indices are 0 to 3.
     */
    public static Sound BELLS[] = null;
    public static Sound CANNON = null;
    public static Sound FAIL = null;

    public static void init() {
        SoundFactory.setAssetBasePath("mfx/");
        MusicFactory.setAssetBasePath("mfx/");
        // All loads share one try block, so an IOException on any file leaves that sound and every
        // later one null. For example, a failure on lamp_on.mp3 leaves LAMP_ON, SELECT_ITEM,
        // BELLS, CANNON and FAIL null.
        try {
            PAINT_FALL = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "paint_fall.mp3");
            ITEM_CLICK = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "item_to_inventory.mp3");
            LEVEL_COMPLETE = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "level_complete.mp3");
            CLICK = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "click_2.mp3");
            SUCCESS = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "succeess.mp3");
            EGG_CLICK = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "egg_click.mp3");
            LAMP_ON = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "lamp_on.mp3");
            SELECT_ITEM = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "select_item.mp3");
            // The array is built only if the eight loads before it succeeded; otherwise BELLS
            // stays null.
            BELLS = new Sound[]{
                    SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "bell1.mp3"),
                    SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "bell2.mp3"),
                    SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "bell3.mp3"),
                    SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "bell4.mp3"),
            };
            CANNON = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "cannon.mp3");
            FAIL = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "fail.mp3");
        } catch (IOException e) {
        }
    }

    /**
     * Catches every exception from play, including the NullPointerException thrown for a sound
     * that never loaded. Callers can therefore pass any field without checking it first.
     */
    public static void playSound(Sound targetSound) {
        try {
            targetSound.play();
        } catch (Exception e) {
        }
    }
}
