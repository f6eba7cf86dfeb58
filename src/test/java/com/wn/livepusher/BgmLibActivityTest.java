/*
 * Tests BgmLibActivity. The chosen tracks passed under key_bgm_data fill a GridView, and the
 * library RecyclerView lists the nine defaults as checkable rows. Checking a row appends its track
 * to the grid and unchecking removes it. A long press followed by a drag reorders the grid, and
 * apply saves the chosen and full lists to SPUtils and finishes with result 200. Apply with
 * nothing chosen only shows a toast. A picked local file joins the library, and back finishes with
 * RESULT_CANCELED without saving.
 */
package com.wn.livepusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.common.bean.MediaEntityBean;
import com.bridatix.common.util.LocalMediaLoader;
import com.taobao.weex.utils.WXJsonUtils;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.livepusher.model.BgmItem;
import com.wn.utils.db.SPUtils;
import com.wn.utils.file.WnFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BgmLibActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ids in grid adapter order, which is the order apply saves.
     */
    private static List<Integer> ids(GridView grid) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            ids.add(((BgmItem) grid.getItemAtPosition(i)).getId());
        }
        return ids;
    }

    /**
     * A view holder exists only for laid-out rows, which is why the second test scrolls to
     * position 9 before reading that row.
     */
    private static CheckBox row(RecyclerView library, int position) {
        return (CheckBox) library.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Touches the centre of `over`, whose left and top are relative to its parent, the grid that
     * receives the event.
     */
    private static void touch(View view, int action, View over) {
        float x = over.getLeft() + over.getWidth() / 2f;
        float y = over.getTop() + over.getHeight() / 2f;
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void chosenTracksAreCheckedReorderedAndSavedForTheSheet() {
        List<BgmItem> defaults = WXJsonUtils.getList(WnFileUtil.readAssetsFile("default_bgm_data.json"), BgmItem.class);
        Intent intent = new Intent(WnApp.getInstance(), BgmLibActivity.class)
                .putParcelableArrayListExtra("key_bgm_data", new ArrayList<>(defaults.subList(0, 2)));
        BgmLibActivity activity = Robolectric.buildActivity(BgmLibActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.dgv_audio);
        RecyclerView library = activity.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList(1, 2), ids(grid));
        assertEquals(9, library.getAdapter().getItemCount());
        // Row index equals default index, so row 1 is track 2 (checked) and row 2 is track 3 (not
        // checked).
        assertTrue(row(library, 1).isChecked());
        assertFalse(row(library, 2).isChecked());

        // Checking track 3 gives [1, 2, 3]; unchecking track 1 then leaves [2, 3].
        row(library, 2).performClick();
        row(library, 0).performClick();
        assertEquals(Arrays.asList(2, 3), ids(grid));
        assertFalse(row(library, 0).isChecked());

        // A long press picks up track 2, and dragging it over track 3 puts it behind.
        idle();
        // Long-clicks position 0, whose item id is 2.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 2);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(1));
        assertEquals(Arrays.asList(3, 2), ids(grid));

        activity.findViewById(R.id.tv_audio_lib_apply).performClick();
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(200, shadowOf(activity).getResultCode());
        BgmItem[] mine = SPUtils.get("key_live_pusher_bgm_data_my", new BgmItem[]{});
        // The saved choice follows the grid order, ids 3 then 2, and the full nine-track library
        // is saved under its own key.
        assertEquals(Arrays.asList(defaults.get(2), defaults.get(1)), Arrays.asList(mine));
        assertEquals(9, SPUtils.get("key_live_pusher_bgm_data_list", new BgmItem[]{}).length);
    }

    @Test
    public void applyWithNothingChosenStaysAndBackLeavesWithoutSaving() {
        // No key_bgm_data extra, so nothing starts out chosen.
        BgmLibActivity activity = Robolectric.buildActivity(BgmLibActivity.class).setup().get();
        activity.findViewById(R.id.tv_audio_lib_apply).performClick();
        idle();
        assertEquals("请至少选择一首音乐", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A picked local audio file joins the library as a track played from its file.
        MediaEntityBean picked = new MediaEntityBean();
        picked.id = 7;
        picked.name = "my_song.mp3";
        picked.path = "/sdcard/Music/my_song.mp3";
        LocalMediaLoader loader = LocalMediaLoader.getInstance(WnApp.getInstance());
        loader.setSelects(new ArrayList<>(Arrays.asList(picked)));
        // Delivers the request and result codes the activity handles for a local pick.
        activity.onActivityResult(1666, 2003, null);
        idle();
        RecyclerView library = activity.findViewById(R.id.recycler_view);
        // The picked file makes the library ten rows.
        assertEquals(10, library.getAdapter().getItemCount());
        library.scrollToPosition(9);
        idle();
        row(library, 9).performClick();
        // The new track is chosen with id 27 and is played from its file path, not from the
        // assets.
        assertEquals(Arrays.asList(27), ids(activity.findViewById(R.id.dgv_audio)));
        assertEquals("/sdcard/Music/my_song.mp3", ((BgmItem) ((GridView) activity.findViewById(R.id.dgv_audio)).getItemAtPosition(0)).getPath());
        // The loader's selection is used up once it has been added.
        assertTrue(loader.getSelects().isEmpty());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(0, SPUtils.get("key_live_pusher_bgm_data_my", new BgmItem[]{}).length);
    }
}
