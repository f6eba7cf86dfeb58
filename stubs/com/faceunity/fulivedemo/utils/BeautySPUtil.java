// Stand-in for the FaceUnity demo kit (the FaceUnity SDK is not served by any registry): the beauty
// panel's saved settings, in the shared preferences of the Context that init was last given.
package com.faceunity.fulivedemo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class BeautySPUtil {
    private static SharedPreferences preferences;

    public static synchronized void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("fu_beauty", Context.MODE_PRIVATE);
    }

    /** The saved value, or def before init or when nothing is saved. */
    public static synchronized boolean get(String key, boolean def) {
        return preferences == null ? def : preferences.getBoolean(key, def);
    }

    public static synchronized void put(String key, boolean value) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
