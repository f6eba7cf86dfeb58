/*
 * Stores values in one private preferences file, choosing the matching typed editor or reader by
 * runtime type. For put, the value decides the type; for get, the default decides it. Objects of
 * any other type go through Gson as a JSON string.
 */
package com.wn.utils.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.wn.doujia.WnApp;

/**
 * Preferences store beside SPUtil's, for settings and lists. The type follows the default (for get)
 * or the value (for put): boolean, String, int, long and float are stored as themselves, and any
 * other object as JSON, read back as the default's class.
 */
public class SPUtils {
    private static final String SP_NAME = "WN_SETTINGS";
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp() {
        // getSharedPreferences caches one instance per name, so calling it on each use doesn't
        // reread the file.
        return WnApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // This branch also takes null, which Gson writes as the text "null".
            editor.putString(key, GSON.toJson(value));
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // put sees the new value.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        SharedPreferences sp = sp();
        if (!sp.contains(key)) {
            // A missing key returns the default itself, even when the default is null.
            return def;
        }
        Object value;
        if (def instanceof Boolean) {
            // The stored type must match the default's type: an int read with a Long default
            // throws ClassCastException.
            value = sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof String) {
            value = sp.getString(key, (String) def);
        } else if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = sp.getFloat(key, (Float) def);
        } else {
            // A null default throws NullPointerException here. The class is the erased runtime
            // class, so a List default yields a list whose object elements are Gson maps, not the
            // original element type.
            value = GSON.fromJson(sp.getString(key, null), def.getClass());
        }
        return (T) value;
    }
}
