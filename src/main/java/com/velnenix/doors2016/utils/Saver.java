/*
 * Persists progress and ad-block flags in SharedPreferences and copies them to and from static
 * fields of Constants. setSharedPreferences must be called first, because every other method uses
 * the stored instance. Each save writes one value and commits it synchronously. Each load copies a
 * value only when its key exists, so a first run keeps the Constants defaults.
 */
package com.velnenix.doors2016.utils;

import android.content.SharedPreferences;

import com.velnenix.doors2016.vo.Constants;

public class Saver {
	
	public static String PREF_NAME = "100doorsseaworldghljljl";
	private static String LEVEL_DATA = "lastSavetagesData";
	private static String BLOCK_ADS_DATA = "blockAdsStateGhbdtn";
    private static String BLOCK_BERRY_DATA = "blockBerryKingdd22AdsStateGhbdtn";
    private static String IS_RATED = "isRated";
    private static String CHRISTMAS_LEVEL_DATA = "christmasLastSavedStagesData";

	/**
	 * Null until setSharedPreferences runs; any load or save before that throws a
	 * NullPointerException.
	 */
	private static SharedPreferences sharedPreferences;
	
	public static void setSharedPreferences(SharedPreferences sharedPreferences) {
		Saver.sharedPreferences = sharedPreferences;
	}
	
	/**
	 * The rated flag is not loaded here; loadIsRated reads it separately.
	 */
	public static void loadLastLevel() {
        if (sharedPreferences.contains(LEVEL_DATA)) {
            Constants.COMPLETED_LEVELS = sharedPreferences.getInt(LEVEL_DATA, 0);
        }

        if (sharedPreferences.contains(BLOCK_ADS_DATA)) {
            Constants.IS_ADS_BLOCK = sharedPreferences.getBoolean(BLOCK_ADS_DATA, false);
        }

        if (sharedPreferences.contains(BLOCK_BERRY_DATA)){
            Constants.IS_BERRY_BLOCK = sharedPreferences.getBoolean(BLOCK_BERRY_DATA, false);
        }


    }
	
	public static void saveLastLevel() {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Stores CURRENT_LEVEL under the key that loadLastLevel reads into COMPLETED_LEVELS.
		editor.putInt(LEVEL_DATA, Constants.CURRENT_LEVEL);
		editor.commit();
	}

    public static void saveBlockAdsState() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(BLOCK_ADS_DATA, Constants.IS_ADS_BLOCK);
        editor.commit();
    }

    public static void saveBerryBlockAdsState() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(BLOCK_BERRY_DATA, Constants.IS_BERRY_BLOCK);
        editor.commit();
    }

    public static void saveIsRated() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_RATED, Constants.isRated);
        editor.commit();
    }

    public static void loadIsRated() {
        if(sharedPreferences.contains(IS_RATED)) {
            Constants.isRated = sharedPreferences.getBoolean(IS_RATED, false);
        }

    }
}
