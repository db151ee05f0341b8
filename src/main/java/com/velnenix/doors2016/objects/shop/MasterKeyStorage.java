/*
 * Process-wide key counter persisted in the app's shared preferences: getInstance lazily creates
 * the single instance, init loads the saved count (3 when none is stored), and every add or remove
 * writes the new value back with a synchronous commit. init must run before any add or remove,
 * because saving uses the preferences it loads.
 */
package com.velnenix.doors2016.objects.shop;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velnenix.doors2016.utils.Saver;

/**
 * Storage for master keys. It is a singleton class.
 */
public class MasterKeyStorage {
    private static MasterKeyStorage instance = null;

    private final String KEYS_PREF_NAME = "keysNumber";
    private final int DEFAULT_KEYS_NUMBER = 3;

    private SharedPreferences sharedPrefs;

    private int keysNumber;

    public MasterKeyStorage() {
    }

    public static synchronized MasterKeyStorage getInstance() {
        if (instance == null) {
            instance = new MasterKeyStorage();
        }
        return instance;
    }


    public void init(final Activity activity) {
        sharedPrefs = activity.getSharedPreferences(Saver.PREF_NAME, Context.MODE_PRIVATE);
        keysNumber = sharedPrefs.getInt(KEYS_PREF_NAME, DEFAULT_KEYS_NUMBER);
    }

    public int getKeysNumber() {
        return keysNumber;
    }

    public void addKeys(int number) {
        this.keysNumber += number;
        saveKeysNumber();
    }

    public void removeKeys(int number) {
        // Clamped at zero: with 2 keys, removeKeys(5) leaves 0.
        this.keysNumber = Math.max(0, this.keysNumber - number);
        saveKeysNumber();
    }

    public void removeOneKey() {
       removeKeys(1);
    }

    private void saveKeysNumber() {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(KEYS_PREF_NAME, keysNumber);
        editor.commit();
    }
}
