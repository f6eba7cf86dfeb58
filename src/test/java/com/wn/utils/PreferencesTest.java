/*
 * Checks two preference helpers. SPUtil stores the matting type as an int code under
 * LAST_MATTING_TYPE and maps codes back to types. SPUtils takes and returns typed values, and a
 * stored List can be read back as an array. The first assertion of each test relies on a store
 * that starts empty.
 */
package com.wn.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lansosdk.videoeditor.LSOMattingType;
import com.wn.utils.db.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void mattingTypeRoundTripsThroughItsStoredCode() {
        // With nothing stored, the type is GREEN_MATTING.
        assertEquals(LSOMattingType.GREEN_MATTING, SPUtil.getMattingType());
        for (LSOMattingType type : LSOMattingType.values()) {
            SPUtil.setMattingType(type);
            assertEquals(type, SPUtil.getMattingType());
        }
        // AI_MATTING is kept as code 5.
        SPUtil.setMattingType(LSOMattingType.AI_MATTING);
        assertEquals(5, SPUtil.get(SPUtil.LAST_MATTING_TYPE, 0));
        // Code 9 reads back as GREEN_MATTING, the same as an empty store.
        SPUtil.set(SPUtil.LAST_MATTING_TYPE, 9);
        assertEquals(LSOMattingType.GREEN_MATTING, SPUtil.getMattingType());
        // null is not rejected: it stores code 2.
        SPUtil.setMattingType(null);
        assertEquals(2, SPUtil.get(SPUtil.LAST_MATTING_TYPE, 0));
    }

    @Test
    public void objectsRoundTripAsJsonIntoTheDefaultsClass() {
        // With no list stored, the default comes back, here an empty array.
        String[] none = SPUtils.get("key_list", new String[]{});
        assertEquals(0, none.length);
        // A List goes in and comes back as a String[] in the same order, the type being taken from
        // the default.
        SPUtils.put("key_list", Arrays.asList("雨声", "掌声"));
        assertArrayEquals(new String[]{"雨声", "掌声"}, SPUtils.get("key_list", new String[]{}));

        SPUtils.put("sp_key_marquee_show", false);
        SPUtils.put("sp_key_alpha", 40);
        SPUtils.put("sp_key_volume", 0.5f);
        assertEquals(false, SPUtils.get("sp_key_marquee_show", true));
        assertEquals(40, (int) SPUtils.get("sp_key_alpha", 90));
        assertEquals(0.5f, SPUtils.get("sp_key_volume", 0.7f), 0f);
        // A key never set gives its default.
        assertEquals("默认", SPUtils.get("sp_key_unset", "默认"));
    }
}
