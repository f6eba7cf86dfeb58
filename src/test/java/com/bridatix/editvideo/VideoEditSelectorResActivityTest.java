package com.bridatix.editvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.common.util.LocalMediaLoader;
import com.bridatix.shoot.ShootTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoEditSelectorResActivityTest {

    @Test
    public void listsPlayableVideosAndLeavesTheOnePickedInTheLoader() throws Exception {
        Robolectric.setupContentProvider(ShootTestSupport.MediaProvider.class, "media");
        VideoEditSelectorResActivity activity = Robolectric.buildActivity(VideoEditSelectorResActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShootTestSupport.await(() -> grid.getAdapter().getItemCount() == 1);

        assertEquals("c.mp4", ShootTestSupport.title(grid, 0));
        ShootTestSupport.cell(grid, 0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("/sdcard/c.mp4", LocalMediaLoader.getInstance(activity).getSelects().get(0).path);
    }
}
