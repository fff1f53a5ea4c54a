/*
 * Reads and writes the app's one private SharedPreferences file through static helpers, and each
 * call gets the preferences from the application instance again. Each getter returns the stored
 * value or the default it was given. put chooses the typed setter from the value's runtime type
 * and commits synchronously. The string constants are the keys shared across the app.
 */
package com.dorvaza.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvaza.XApplication;

import java.util.HashSet;

public class PreferenceUtil {

    public final static String COOKIES = "cookies";
    public final static String DEVICE_ID = "device_id";
    public final static String SHAKE_CONFIG = "shake_config";
    public final static String SOUND_CONFIG = "sound_config";
    public final static String PUSH_CONFIG = "push_config";
    public final static String FIRST_USE = "first_use";
    public final static String LOGIN_USER_NAME = "login_user_name";
    public final static String LOGIN_ACCOUNT = "login_account";
    public final static String LOGIN_PASS_WORD = "login_pass_word";

    public final static String RONG_TOKEN = "rong_token";

    public final static String NEW_VERSION_URL = "new_version_url";


    public static SharedPreferences getSp() {
        return XApplication.getInstance().getSharedPreferences("dorvaza_app_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor() {
        return getSp().edit();
    }

    public static int getInt(String key, int initValue) {
        return getSp().getInt(key, initValue);
    }

    public static String getString(String key, String initValue) {
        return getSp().getString(key, initValue);
    }

    public static HashSet<String> getStringSet(String key) {
        // When the key is absent, this returns a new empty HashSet, never null.
        return (HashSet<String>) getSp().getStringSet(key, new HashSet<String>());
    }


    public static boolean getBoolean(String key, boolean initValue) {
        return getSp().getBoolean(key, initValue);
    }

    public static float getFloat(String key, float initValue) {
        return getSp().getFloat(key, initValue);
    }

    public static long getLong(String key, long initValue) {
        return getSp().getLong(key, initValue);
    }


    /**
     * Integer, String, Boolean, Float and HashSet each get their own setter. Every other value is
     * cast to Long, so any other value passed must be a non-null Long.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getEditor();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof HashSet) {
            editor.putStringSet(key, (HashSet<String>) value);
        } else {
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously before returning, and its boolean result is not checked.
        editor.commit();
    }
}
