/*
 * Runs LSOVideoReverseRunnable on a five-frame clip built from Robolectric's media shadows and
 * follows its worker thread through the feedback listener. The encoder copies its input straight
 * to its output, so the output file holds the raw frames in the order the runnable feeds them.
 * onFinish and onError record the worker thread and release the latch, and awaitEnd joins that
 * thread before any assert reads state. The temp directory is reset after each test because one
 * test points it at a path that can't be created.
 */
package com.lansosdk.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LSOVideoReverseRunnableTest {
    private static final int SIZE = 4;
    /**
     * One planar YUV420 frame of 4x4: 16 luma bytes plus 8 chroma bytes makes 24.
     */
    private static final int FRAME_BYTES = SIZE * SIZE * 3 / 2;
    private static final String VIDEO = "/videos/clip.mp4";
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final CountDownLatch ended = new CountDownLatch(1);
    /**
     * Volatile because the worker thread writes it and the test thread reads it after the latch
     * opens.
     */
    private volatile Thread worker;

    /** A 0.5 s, 10 fps video whose frame k is grey (k + 1) * 40; an encoder that passes frames on. */
    @Before
    public void fiveFrameVideo() {
        LanSoEditorBox.init(app, "app-1");
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, SIZE, SIZE);
        format.setLong(MediaFormat.KEY_DURATION, 500_000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 10);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, CodecCapabilities.COLOR_FormatYUV420Planar);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(VIDEO), format, new byte[64]);
        for (int k = 0; k < 5; k++) {
            Bitmap frame = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb((k + 1) * 40, (k + 1) * 40, (k + 1) * 40));
            // Frame k sits at k * 100 ms with grey level 40, 80, 120, 160 or 200, so frame order
            // shows in the brightness.
            ShadowMediaMetadataRetriever.addFrame(VIDEO, k * 100_000L, frame);
        }
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES, (in, out) -> out.put(in)));
    }

    private LSOVideoReverseRunnable reverser() {
        LSOVideoReverseRunnable reverser = new LSOVideoReverseRunnable(VIDEO);
        reverser.setOnFeedbackListener(new ListenerFeedback.OnFeedbackListener() {
            @Override
            public void onProgress(long timeUs, int percent) {
                events.add("progress " + timeUs + " " + percent + "%");
            }

            @Override
            public void onCompleted(String path) {
                events.add("completed " + path);
            }

            @Override
            public void onError(int code) {
                events.add("error " + code);
                // Set before countDown, so awaitEnd sees the thread once the latch opens.
                worker = Thread.currentThread();
                ended.countDown();
            }

            @Override
            public void onFinish() {
                events.add("finish");
                worker = Thread.currentThread();
                ended.countDown();
            }
        });
        return reverser;
    }

    private void awaitEnd() throws InterruptedException {
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        // Joining makes sure the worker has stopped before the asserts run and before the next
        // test changes shared state.
        worker.join(10_000);
    }

    @After
    public void defaultTempDir() {
        // null puts the temp directory back to its default.
        LanSoEditorBox.setTempFileDir(null);
    }

    @Test
    public void startReportsProgressThenTheReversedFileThenFinish() throws Exception {
        LSOVideoReverseRunnable reverser = reverser();
        assertTrue(reverser.prepare());
        assertTrue(reverser.start());
        awaitEnd();

        // Five progress events, one completed and one finish.
        assertEquals(7, events.size());
        for (int i = 0; i < 5; i++) {
            // Event i reports (i + 1) * 100000 us and (i + 1) * 20 percent; the third event, for
            // example, is "progress 300000 60%".
            assertEquals("progress " + (i + 1) * 100_000 + " " + (i + 1) * 20 + "%", events.get(i));
        }
        assertTrue(events.get(5).startsWith("completed "));
        assertEquals("finish", events.get(6));
        // substring(10) drops the "completed " prefix, leaving the output path.
        byte[] encoded = Files.readAllBytes(new File(events.get(5).substring(10)).toPath());
        assertEquals(5 * FRAME_BYTES, encoded.length);
        for (int i = 1; i < 5; i++) {
            // Each frame starts with the luma of its top-left pixel, so falling values mean the
            // brightest, last frame was written first.
            assertTrue("frames come last first", (encoded[i * FRAME_BYTES] & 0xff) < (encoded[(i - 1) * FRAME_BYTES] & 0xff));
        }
    }

    @Test
    public void aCancelRightAfterStartStopsTheWorkerWithoutAResult() throws Exception {
        LSOVideoReverseRunnable reverser = reverser();
        reverser.prepare();
        assertTrue(reverser.start());
        // The cancel races the worker, so the asserts allow any frames taken before it but no
        // completed event.
        reverser.cancel();
        awaitEnd();
        // The worker may have taken a frame before the cancel landed, but it never completes.
        assertTrue(events.stream().noneMatch(e -> e.startsWith("completed")));
        assertEquals("finish", events.get(events.size() - 1));
    }

    @Test
    public void aFailedRunReportsError1201CancelsTheDecoderAndReleasesItAndTheEncoder() throws Exception {
        File notADir = new File(app.getCacheDir(), "file");
        assertTrue(notADir.createNewFile());
        // The temp directory sits under a regular file, so it can't be created and the run fails.
        LanSoEditorBox.setTempFileDir(new File(notADir, "temp").getPath());
        LSOVideoReverseRunnable reverser = reverser();
        reverser.prepare();
        reverser.start();
        awaitEnd();

        // The failure gives only error 1201, with no progress and no finish.
        assertEquals(List.of("error 1201"), events);
        // Private fields are read by reflection to see that the decoder was ended and its
        // retriever dropped, and that the encoder's codec was dropped.
        ReverseDecoder decoder = (ReverseDecoder) field(LSOVideoReverseRunnable.class, "reverseDecoder").get(reverser);
        assertTrue(decoder.isEnd());
        assertNull(field(ReverseDecoder.class, "retriever").get(decoder));
        Object encoder = field(LSOVideoReverseRunnable.class, "videoEncoder").get(reverser);
        assertNull(field(VideoEncoder.class, "codec").get(encoder));
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
