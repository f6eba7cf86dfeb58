/*
 * Checks ThumbnailUtil.createVideoThumbnail and clearCache against Robolectric's retriever, which
 * serves frames registered by path. The first test writes a thumbnail from a known frame and then
 * clears it. The second passes paths with no video and counts, through a shadow, that every
 * retriever made is released.
 */
package com.wn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import com.wn.doujia.WnApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailUtilTest {

    @Test
    public void thumbnailOfAVideoFrameIsWrittenScaledAndClearedWithTheCache() throws Exception {
        File video = new File(WnApp.getInstance().getFilesDir(), "clip.mp4");
        // An empty file: only its path matters, since the frame comes from the shadow.
        assertTrue(video.createNewFile());
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        // Registered at time -1, the time the platform's getFrameAtTime() asks for when given no
        // time.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), -1, frame);

        // A 64×48 frame asked for at 32×20. The result has exactly that size even though 32/20
        // differs from 64/48, so the frame's ratio is not kept.
        String path = ThumbnailUtil.createVideoThumbnail(video.getPath(), "clip1", 32, 20);

        File thumb = new File(path);
        // The file is named after the second argument plus ".jpg" and sits in a folder named
        // doujia.
        assertEquals("clip1.jpg", thumb.getName());
        assertEquals("doujia", thumb.getParentFile().getName());
        Bitmap written = BitmapFactory.decodeFile(path);
        assertEquals(32, written.getWidth());
        assertEquals(20, written.getHeight());

        // clearCache deletes the thumbnail but leaves the folder in place.
        ThumbnailUtil.clearCache();
        assertFalse(thumb.exists());
        assertTrue(thumb.getParentFile().isDirectory());
    }

    @Test
    @Config(shadows = CountedRetriever.class)
    public void missingVideoGivesAnEmptyPathAndLeavesNoRetrieverOpen() {
        // An empty path and a path to no file both give "" rather than throwing.
        assertEquals("", ThumbnailUtil.createVideoThumbnail("", "x", 10, 10));
        assertEquals("", ThumbnailUtil.createVideoThumbnail("/nowhere/none.mp4", "x", 10, 10));
        // Zero means every retriever constructed was released, or that none was made.
        assertEquals(0, CountedRetriever.open);
    }

    /** Counts the retrievers made and not yet released, whose native part a device keeps until then. */
    @Implements(MediaMetadataRetriever.class)
    public static class CountedRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Constructions minus releases.
         */
        static int open;

        @Implementation
        protected void __constructor__() {
            open++;
        }

        @Implementation
        protected void release() {
            open--;
        }
    }
}
