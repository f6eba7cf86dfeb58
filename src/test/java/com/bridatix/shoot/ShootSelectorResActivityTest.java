/*
 * Checks the picture picker against the fake MediaStore. With isSupportGif the gif is listed
 * beside the jpeg; picking stops at max_count, finishing the screen with result code 1998 and
 * keeping the picks in tap order in LocalMediaLoader. A second test opens two pickers together and
 * exercises both forms of cancelSelected.
 */
package com.bridatix.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.common.bean.MediaEntityBean;
import com.bridatix.common.util.LocalMediaLoader;
import com.wn.doujia.WnApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ShootSelectorResActivityTest {

    @Test
    public void picksPicturesAndGifsAndAnswers1998WithTheChoiceInTheLoader() throws Exception {
        Robolectric.setupContentProvider(ShootTestSupport.MediaProvider.class, "media");
        // isSupportGif lists b.gif next to a.jpg. With max_count 2, the screen finishes on the
        // second pick.
        Intent intent = new Intent(WnApp.getInstance(), ShootSelectorResActivity.class)
                .putExtra("isSupportGif", true).putExtra("max_count", 2);
        ShootSelectorResActivity activity = Robolectric.buildActivity(ShootSelectorResActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Exactly the two picture rows are listed; the video and audio rows are not.
        ShootTestSupport.await(() -> grid.getAdapter().getItemCount() == 2);

        assertEquals("b.gif", ShootTestSupport.title(grid, 1));
        // One pick marks the cell selected but keeps the screen open, since 1 is below max_count
        // 2.
        ShootTestSupport.cell(grid, 1).performClick();
        assertTrue(ShootTestSupport.cell(grid, 1).isSelected());
        assertFalse(activity.isFinishing());
        ShootTestSupport.cell(grid, 0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(1998, shadowOf(activity).getResultCode());
        List<MediaEntityBean> selects = LocalMediaLoader.getInstance(activity).getSelects();
        // Picks are stored in tap order: b.gif first, then a.jpg.
        assertEquals(List.of("/sdcard/b.gif", "/sdcard/a.jpg"), List.of(selects.get(0).path, selects.get(1).path));
    }

    @Test
    public void twoPickersOpenedAtOnceListTheirPicturesOnceAndAPictureDeselectsWithNoVideosLoaded() throws Exception {
        Robolectric.setupContentProvider(ShootTestSupport.MediaProvider.class, "media");
        // Releases the loader so pictures from earlier tests do not carry over.
        LocalMediaLoader.getInstance(WnApp.getInstance()).release();
        ShootTestSupport.MediaProvider.CURSORS.clear();
        CountDownLatch gate = ShootTestSupport.holdMediaLoads();
        Intent intent = new Intent(WnApp.getInstance(), ShootSelectorResActivity.class);
        // new Intent(intent) copies the intent before putExtra on the next line changes the
        // original, so the first picker runs without gif support.
        RecyclerView plain = ShootTestSupport.grid(Robolectric.buildActivity(ShootSelectorResActivity.class, new Intent(intent)).setup().get());
        RecyclerView gifs = ShootTestSupport.grid(Robolectric.buildActivity(ShootSelectorResActivity.class, intent.putExtra("isSupportGif", true)).setup().get());
        gate.countDown();
        ShootTestSupport.await(() -> ShootTestSupport.MediaProvider.closed(2));
        shadowOf(Looper.getMainLooper()).idle();

        // The picker without gif support lists only a.jpg; the one with it lists both pictures.
        assertEquals(1, plain.getAdapter().getItemCount());
        assertEquals(2, gifs.getAdapter().getItemCount());
        LocalMediaLoader loader = LocalMediaLoader.getInstance(WnApp.getInstance());
        // The loader's shared picture list holds the gif at index 1, in MEDIA order.
        MediaEntityBean gif = loader.getPictures().get(1);
        gif.selected = true;
        // cancelSelected on the bean returns 1 and the overload taking a path returns true; both
        // clear the flag. Here no video picker has loaded since the release.
        assertEquals(1, loader.cancelSelected(gif));
        assertFalse(gif.selected);
        gif.selected = true;
        assertTrue(loader.cancelSelected(gif.path));
        assertFalse(gif.selected);
    }
}
