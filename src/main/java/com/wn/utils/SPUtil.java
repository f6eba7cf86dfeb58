/*
 * Wraps one private SharedPreferences file with typed static get and set overloads, and maps
 * LSOMattingType to a stored int code. The preferences object and a single Editor are created
 * once, when the class loads. Each setter writes through that Editor and commits at once; each
 * getter reads straight from the preferences. The key constants name the stored settings.
 */
package com.wn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lansosdk.videoeditor.LSOMattingType;
import com.wn.doujia.WnApp;

public class SPUtil {
    /**
     * The preferences file name; using a different name would read from a separate, empty store.
     */
    private static final String SP_NAME = "DOU_PREF";

    public static final String USER_ACTIVATED = "tag_user_activated";//激活状态
    public static final String LAST_SCAN_IP = "LAST_SCAN_IP";//扫码IP
    public static final String LAST_MATTING_TYPE = "LAST_MATTING_TYPE";//透明类型
    public static final String PERSON_X = "PERSON_X";//人物X坐标
    public static final String PERSON_Y = "PERSON_Y";//人物Y坐标
    public static final String PERSON_R = "PERSON_R";//人物旋转
    public static final String PERSON_SX = "PERSON_SX";//人物缩放X
    public static final String PERSON_SY = "PERSON_SY";//人物缩放Y
    public static final String LAST_DECORATE = "LAST_DECORATE";//最后一次装饰ID
    public static final String DECORATE_X = "DECORATE_X";//装饰X坐标
    public static final String DECORATE_Y = "DECORATE_Y";//装饰Y坐标
    public static final String DECORATE_R = "DECORATE_R";//装饰旋转
    public static final String DECORATE_SX = "DECORATE_SX";//装饰缩放X
    public static final String DECORATE_SY = "DECORATE_SY";//装饰缩放Y
    public static final String MENU_HIDDEN = "MENU_HIDDEN";//菜单切换
    public static final String PERSON_HIDDEN = "PERSON_HIDDEN";//人物切换
    public static final String MARQUEE_POSITION = "MARQUEE_POSITION";//字幕位置百分比
    public static final String USER_TOKEN = "USER_TOKEN";//用户的token
    public static final String AI_MAX = "AI_MAX";//人像抠图数量限制

    /**
     * Created during class initialisation, so WnApp.getInstance() must already return the
     * application before any SPUtil member is used.
     */
    private static SharedPreferences sharedPreferences = WnApp.getInstance()
            .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    /**
     * One Editor is shared by every setter, and each put is committed immediately, so no edit is
     * left pending between calls.
     */
    private static SharedPreferences.Editor editor = sharedPreferences.edit();


    public static void set(String key, String value) {
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    public static void set(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public static void set(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public static void set(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void set(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The overload is chosen by the static type of the default. For example, get(AI_MAX, 0) reads
     * an int and get(AI_MAX, 0L) reads a long. The stored type must match, because
     * SharedPreferences throws ClassCastException on a mismatch.
     */
    public static int get(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public static float get(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static String get(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static LSOMattingType getMattingType() {

        // Code 2 is the default when nothing is stored. An unknown code, such as 7, falls through
        // every branch and keeps GREEN_MATTING.
        int last = get(LAST_MATTING_TYPE, 2);

        LSOMattingType matting = LSOMattingType.GREEN_MATTING;
        //记录1不抠图，
        //2绿布，3蓝布，4红布，5自动
        if (last == 1) {
            matting = LSOMattingType.NONE;
        } else if (last == 2) {
            matting = LSOMattingType.GREEN_MATTING;
        } else if (last == 3) {
            matting = LSOMattingType.BLUE_MATTING;
        } else if (last == 4) {
            matting = LSOMattingType.RED_MATTING;
        } else if (last == 5) {
            matting = LSOMattingType.AI_MATTING;
        }
        return matting;
    }

    public static void setMattingType(LSOMattingType mattingType) {
        // Inverse of getMattingType: BLUE_MATTING stores 3, which reads back as BLUE_MATTING. Any
        // other enum value stores 2, which reads back as GREEN_MATTING.
        int last = 2;

        if (mattingType == LSOMattingType.NONE) {
            last = 1;
        } else if (mattingType == LSOMattingType.GREEN_MATTING) {
            last = 2;
        } else if (mattingType == LSOMattingType.BLUE_MATTING) {
            last = 3;
        } else if (mattingType == LSOMattingType.RED_MATTING) {
            last = 4;
        } else if (mattingType == LSOMattingType.AI_MATTING) {
            last = 5;
        }

        set(LAST_MATTING_TYPE, last);

    }
}
