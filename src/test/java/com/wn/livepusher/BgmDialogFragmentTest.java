/*
 * Drives a BgmDialogFragment shown from a LiveHost activity. With nothing saved, loadMyBgmData
 * gives the nine bundled keyboard sounds, and toggling the sheet shows them in its grid, where a
 * click reports the item. The library button starts BgmLibActivity for a result, passing the
 * current list. A result of 200 makes the sheet reload what was saved in SPUtils, and the back
 * button cancels and removes the sheet.
 */
package com.wn.livepusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.livepusher.model.BgmItem;
import com.wn.livepusher.model.KeyboardItem;
import com.wn.utils.db.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BgmDialogFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSheetPlaysTheBundledTracksOpensTheLibraryAndReloadsWhatItSaved() throws Exception {
        LiveHost host = Robolectric.buildActivity(LiveHost.class).setup().get();
        List<BgmItem> played = new ArrayList<>();
        // An array so that the cancel lambda can set the flag.
        boolean[] cancelled = {false};
        BgmDialogFragment sheet = new BgmDialogFragment();
        sheet.setOnCancelListener(() -> cancelled[0] = true);
        sheet.setOnBgmItemClickListener(played::add);
        // Loaded before the sheet is shown, so the grid is built from this list.
        sheet.loadMyBgmData();

        // Nothing saved yet: the nine bundled sounds of keyboard keys 701-709, openable as asset fds.
        List<BgmItem> tracks = sheet.getBgmItemList();
        List<KeyboardItem> keys = KeyboardItem.getSoundKeyboardList();
        assertEquals(9, tracks.size());
        for (int i = 0; i < 9; i++) {
            // Ids run 1 to 9 and names follow the keyboard list in order.
            assertEquals(i + 1, tracks.get(i).getId());
            assertEquals(keys.get(i).getName(), tracks.get(i).getName());
            // (closing the fd needs java.io opened to Robolectric on this JVM, so it is left open)
            AssetFileDescriptor fd = WnApp.getInstance().getAssets().openFd(tracks.get(i).getPath());
            assertTrue(fd.getLength() > 44);
        }

        // Shows the sheet under the same tag the live screen uses.
        sheet.toggle(host.getSupportFragmentManager(), "pusher_audio_fragment");
        idle();
        RecyclerView grid = sheet.getDialog().findViewById(R.id.rv_grid_bgm);
        assertEquals(9, grid.getChildCount());
        grid.getChildAt(4).performClick();
        assertEquals(Arrays.asList(tracks.get(4)), played);

        sheet.getDialog().findViewById(R.id.tv_library_audio).performClick();
        Intent library = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(BgmLibActivity.class.getName(), library.getComponent().getClassName());
        assertEquals(tracks, library.getParcelableArrayListExtra("key_bgm_data"));

        // The library saved two tracks and answered 200: the same grid now shows them.
        SPUtils.put("key_live_pusher_bgm_data_my", Arrays.asList(tracks.get(2), tracks.get(0)));
        // After the reload the list returned earlier holds the saved tracks in saved order (3,
        // then 1), which shows the sheet refills that same list rather than replacing it.
        shadowOf(host).receiveResult(library, 200, null);
        idle();
        assertEquals(Arrays.asList(3, 1), Arrays.asList(tracks.get(0).getId(), tracks.get(1).getId()));
        assertEquals(2, grid.getChildCount());

        // Back runs the cancel listener and removes the sheet from its host.
        sheet.getDialog().findViewById(R.id.livepusher_ibtn_back).performClick();
        idle();
        assertTrue(cancelled[0]);
        assertFalse(sheet.isAdded());
    }
}
