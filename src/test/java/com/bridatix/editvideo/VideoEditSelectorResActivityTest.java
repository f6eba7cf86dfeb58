/*
 * Checks the video picker screen against the fake MediaStore provider. Only playable videos may be
 * listed, a tap on one finishes the screen and leaves that video in the shared LocalMediaLoader,
 * and two pickers opened together must each list the video exactly once.
 */
package com.bridatix.editvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.common.util.LocalMediaLoader;
import com.bridatix.shoot.ShootTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class VideoEditSelectorResActivityTest {

    @Test
    public void listsPlayableVideosAndLeavesTheOnePickedInTheLoader() throws Exception {
        // Registers the fake provider under the "media" authority, so the activity's MediaStore
        // queries are answered with the rows of ShootTestSupport.MediaProvider.MEDIA.
        Robolectric.setupContentProvider(ShootTestSupport.MediaProvider.class, "media");
        VideoEditSelectorResActivity activity = Robolectric.buildActivity(VideoEditSelectorResActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The load finishes off the main thread, so the test polls. Of the five rows, only c.mp4
        // may appear: three are not videos, and broken.mp4 has a duration of 0.
        ShootTestSupport.await(() -> grid.getAdapter().getItemCount() == 1);

        assertEquals("c.mp4", ShootTestSupport.title(grid, 0));
        ShootTestSupport.cell(grid, 0).performClick();

        assertTrue(activity.isFinishing());
        // The pick is read back through the loader singleton, which is where the screen leaves it.
        assertEquals("/sdcard/c.mp4", LocalMediaLoader.getInstance(activity).getSelects().get(0).path);
    }

    @Test
    public void twoPickersOpenedAtOnceEachListTheVideoOnce() throws Exception {
        Robolectric.setupContentProvider(ShootTestSupport.MediaProvider.class, "media");
        // Drops cursors from earlier tests, so closed(2) counts only the two queries made here.
        ShootTestSupport.MediaProvider.CURSORS.clear();
        // Stalls the serial executor, so both pickers' loads are queued before either runs.
        CountDownLatch gate = ShootTestSupport.holdMediaLoads();
        RecyclerView first = ShootTestSupport.grid(Robolectric.buildActivity(VideoEditSelectorResActivity.class).setup().get());
        RecyclerView second = ShootTestSupport.grid(Robolectric.buildActivity(VideoEditSelectorResActivity.class).setup().get());
        gate.countDown();
        // Waits for both cursors to be closed, then idles the main looper so the results posted
        // back reach both adapters.
        ShootTestSupport.await(() -> ShootTestSupport.MediaProvider.closed(2));
        shadowOf(Looper.getMainLooper()).idle();

        // One item each: neither load doubles the other's rows.
        assertEquals(1, first.getAdapter().getItemCount());
        assertEquals(1, second.getAdapter().getItemCount());
    }
}
