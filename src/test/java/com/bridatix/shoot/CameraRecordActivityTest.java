/*
 * Drives the camera recording screen through its public launch path. Robolectric shadows stand in
 * for the media: a bitmap frame is registered with ShadowMediaMetadataRetriever and a sample track
 * with ShadowMediaExtractor, both keyed by the background path, and the fake MediaStore serves the
 * music list. Each test calls launch, which requires the camera to be running, then works the
 * shutter, filter, music or attribute controls. Results are checked on lsoCamera, on the popup
 * fields, and on the "respond" extra of the result intent. Type 1 is used for the photo test and
 * type 0 for the other tests.
 */
package com.bridatix.shoot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.common.bean.FilterBean;
import com.bridatix.common.util.LocalMediaLoader;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.wn.doujia.WnApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class CameraRecordActivityTest {
    /**
     * Background path given at launch. Every shadow frame or track must be registered under this
     * same string before launch, or the screen finds no media.
     */
    private static final String VIDEO = "/videos/green.mp4";

    /** Opens the screen as WnModule does (request 1000), with the camera allowed, and starts the camera. */
    private CameraRecordActivity launch(int type) {
        // Camera permission is granted on the application before the screen exists, so the camera
        // can start; the final check in this method asserts that it runs.
        shadowOf(WnApp.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // launchActivity only starts an intent from the caller. The screen under test is then
        // built from the recorded intent, so it gets exactly the extras and request code that
        // launchActivity set.
        CameraRecordActivity.launchActivity(caller, 1, type, 0, VIDEO, 1000);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        CameraRecordActivity activity = Robolectric.buildActivity(CameraRecordActivity.class, started.intent).setup().get();
        // Idles the main looper so that work the screen posts while starting has run before
        // isRunning is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.lsoCamera.isRunning());
        return activity;
    }

    /**
     * The screen must already be finishing with RESULT_OK. The "respond" extra carries the path of
     * the file it produced: a .jpg in the photo test and a .mp4 in the recording test.
     */
    private static String respond(CameraRecordActivity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("respond");
    }

    /**
     * Popup content is not part of the activity's view tree, so views are looked up inside the
     * popup's own content view.
     */
    private static View find(android.widget.PopupWindow popup, int id) {
        return popup.getContentView().findViewById(id);
    }

    /**
     * NATIVE graphics give real pixel buffers, which this test needs to compress the frame as a
     * JPEG and decode it again.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoSavesTheBackgroundFrameAsAJpegAndRespondsWithItsPath() throws Exception {
        // An 8x8 solid red frame at time 0 of the background path; the saved photo must show this
        // frame.
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ShadowMediaMetadataRetriever.addFrame(VIDEO, 0, frame);
        CameraRecordActivity activity = launch(1);
        // With type 1 the music button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.camera_record_music).getVisibility());

        activity.findViewById(R.id.camera_record_shutter).performClick();
        // Idles the main looper so the capture and the file write complete before the result is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        String path = respond(activity);
        assertTrue(path.endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The photo's width equals the camera's width, so the frame is stored at camera size. Only
        // the centre pixel is tested, with thresholds of red above 200 and green below 50, because
        // JPEG is lossy.
        assertEquals(activity.lsoCamera.getWidth(), photo.getWidth());
        int centre = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 50);
    }

    @Test
    public void recordingCopiesTheBackgroundVideoUntilStopAndRespondsWithTheFile() throws Exception {
        // Bytes 0 to 63 in order, so an exact byte-for-byte copy can be checked.
        byte[] samples = new byte[64];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) i;
        }
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 16, 16);
        // A 16x16 AVC track holding these samples, registered for the background path's data
        // source.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(VIDEO), format, samples);
        CameraRecordActivity activity = launch(0);
        TextView shutter = activity.findViewById(R.id.camera_record_shutter);

        shutter.performClick();
        assertTrue(activity.lsoCamera.isRecording());
        assertEquals("停止", shutter.getText().toString());
        // Advances two seconds of main-looper time while recording, before the second tap stops
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shutter.performClick();
        // Stopping completes asynchronously, so the test polls until the screen finishes.
        ShootTestSupport.await(activity::isFinishing);

        String path = respond(activity);
        assertTrue(path.endsWith(".mp4"));
        // The output file equals the samples exactly, meaning the recording is the background
        // track copied unchanged.
        assertArrayEquals(samples, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void pickingAFilterAppliesItToTheCamera() {
        CameraRecordActivity activity = launch(0);
        activity.findViewById(R.id.camera_record_filter).performClick();
        assertTrue(activity.filterPopupWindow.isShowing());
        RecyclerView list = (RecyclerView) find(activity.filterPopupWindow, R.id.filter_list);

        // Taps the third row (index 2) of the filter list.
        ShootTestSupport.cell(list, 2).performClick();

        // Row 2 of the popup must map to index 2 of ShootResourceUtil's filter list. assertSame
        // requires the camera to hold that very filter object.
        FilterBean chosen = ShootResourceUtil.getInstance(activity).getFilters().get(2);
        assertEquals("怀旧", chosen.getTitleName());
        assertSame(chosen.getFilter(), activity.lsoCamera.getFilter());
    }

    @Test
    public void musicPopupListsTheLocalMusicPickingSetsTheRecordingsMusicAndClearRemovesIt() throws Exception {
        Robolectric.setupContentProvider(ShootTestSupport.MediaProvider.class, "media");
        CameraRecordActivity activity = launch(0);
        // Releases the loader, so the first music query is fresh and does not reuse cached lists.
        LocalMediaLoader.getInstance(activity).release();
        Object[][] media = ShootTestSupport.MediaProvider.MEDIA;
        // MEDIA is static and shared by all tests. Its only audio row (index 4) is swapped for a
        // picture row for the first query, and the finally block restores it.
        Object[] song = media[4];
        media[4] = media[0];
        try {
            activity.findViewById(R.id.camera_record_music).performClick();
            ShootTestSupport.await(() -> activity.musicPopupWindow != null && activity.musicPopupWindow.isShowing());
        } finally {
            media[4] = song;
        }
        // The first query found no audio, so the list is empty. The finish button then closes that
        // popup.
        assertEquals(0, ((RecyclerView) find(activity.musicPopupWindow, R.id.select_popup_window_list)).getAdapter().getItemCount());
        find(activity.musicPopupWindow, R.id.selector_audio_iv_finish).performClick();
        // Clears the cursor list and stalls the loader, so the two taps below each queue a load
        // before either runs.
        ShootTestSupport.MediaProvider.CURSORS.clear();
        CountDownLatch gate = ShootTestSupport.holdMediaLoads();
        activity.findViewById(R.id.camera_record_music).performClick();
        // Two taps, hence two queries: closed(2) waits until both cursors are closed.
        activity.findViewById(R.id.camera_record_music).performClick();
        gate.countDown();
        ShootTestSupport.await(() -> ShootTestSupport.MediaProvider.closed(2));
        ShootTestSupport.await(() -> activity.musicPopupWindow != null && activity.musicPopupWindow.isShowing());
        RecyclerView list = (RecyclerView) find(activity.musicPopupWindow, R.id.select_popup_window_list);
        // Exactly one row, d.m4a, even after an empty load and two overlapping loads.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView row = (TextView) ShootTestSupport.cell(list, 0);
        assertEquals("d.m4a", row.getText().toString());

        row.performClick();
        // Tapping the row sets the recording music to that row's _data path. clear_music then sets
        // it back to null.
        assertEquals("/sdcard/d.m4a", activity.lsoCamera.getRecordMusicPath());
        find(activity.musicPopupWindow, R.id.clear_music).performClick();
        assertNull(activity.lsoCamera.getRecordMusicPath());
    }

    @Test
    public void attributeSlidersSetBeautyAndMattingLevelResetRestoresThemAndCloseDismisses() {
        CameraRecordActivity activity = launch(0);
        activity.findViewById(R.id.camera_record_attribute).performClick();
        com.bridatix.shoot.popup.ShootAttributePopupWindow popup = activity.attributePopupWindow;
        assertTrue(popup.isShowing());

        // setProgress fires the seek bars' listeners. A beauty progress of 80 becomes a level of
        // 0.8f, and a matting progress of 30 is passed through as 30.
        popup.beautySeekBar.setProgress(80);
        popup.mattingLevelSeekBar.setProgress(30);
        assertEquals(0.8f, activity.lsoCamera.getBeautyLevel(), 1e-6);
        assertEquals(30, activity.lsoCamera.getCameraLayer().getGreenMattingLevel());
        // Reset restores a beauty level of 0.5f and a matting level of 70.
        popup.resetTv.performClick();
        assertEquals(0.5f, activity.lsoCamera.getBeautyLevel(), 1e-6);
        assertEquals(70, activity.lsoCamera.getCameraLayer().getGreenMattingLevel());

        // The close button inside the popup content dismisses the popup.
        find(popup, R.id.beauty_popup_close).performClick();
        assertFalse(popup.isShowing());
    }
}
