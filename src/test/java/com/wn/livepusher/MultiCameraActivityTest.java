/*
 * Tests MultiCameraActivity, which streams camera frames over UDP to the ip and port in its
 * intent. CameraShadows replaces the CameraX classes and exposes the analyzer and executor the
 * activity registers, and each test registers a ShadowMediaCodec encoder that makes the bytes. The
 * first test reads what a UdpHost receives: a size announcement, then the encoded stream in
 * chunks. The others check the wake lock and executor shutdown across the lifecycle, and that
 * quality changes keep the live screen's decoder making pictures of each new size, using
 * GreenLiveScreen's open and decoder.
 */
package com.wn.livepusher;

import static com.bridatix.shoot.ShootTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaCodec;
import android.widget.TextView;

import androidx.camera.core.ImageAnalysis;
import androidx.test.core.app.ApplicationProvider;

import com.wn.doujia.R;
import com.wn.livepusher.multi.UdpHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraShadows.ShadowImageAnalysis.class, CameraShadows.ShadowProcessCameraProvider.class,
        MultiCameraActivityTest.ShadowReleasedCodec.class},
        instrumentedPackages = {"androidx.camera.core", "androidx.camera.lifecycle"})
public class MultiCameraActivityTest extends GreenLiveScreen {
    // A small frame keeps buffers small: one 4:2:0 frame is 240 * 180 * 3 / 2 = 64800 bytes.
    private static final int W = 240;
    private static final int H = 180;
    private static final byte[] SPS_PPS = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1E, 0, 0, 0, 1, 0x68, -50};
    private static final byte[] IDR = {0, 0, 0, 1, 0x65};

    /** Counts the device codecs released. */
    @Implements(MediaCodec.class)
    public static class ShadowReleasedCodec extends ShadowMediaCodec {
        /**
         * Static, because Robolectric makes one shadow per codec; the test that reads it resets it
         * first.
         */
        static final AtomicInteger released = new AtomicInteger();

        @Implementation
        protected void native_release() {
            released.incrementAndGet();
        }
    }

    private static ActivityController<MultiCameraActivity> phone(int port) {
        // Cleared so awaitAnalyzer waits for the analyzer this activity registers, not one left
        // from an earlier test.
        CameraShadows.analyzer = null;
        return Robolectric.buildActivity(MultiCameraActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MultiCameraActivity.class)
                        .putExtra("ip", "127.0.0.1").putExtra("port", port)).setup();
    }

    @Test
    public void sendsTheFrameFormatThenDecodableVideoInDatagramSizedChunks() throws Exception {
        // The device encoder: its first output is the codec-config buffer, then an IDR slice that
        // carries the frame it was given.
        AtomicBoolean started = new AtomicBoolean();
        // Input holds one 64800-byte frame; output of 240 * 180 * 2 = 86400 bytes leaves room for
        // the IDR prefix plus the frame.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(W * H * 3 / 2, W * H * 2,
                (in, out) -> {
                    // getAndSet returns false only on the first call, which writes SPS_PPS and
                    // drops its input; every later call writes IDR and then the input bytes.
                    if (started.getAndSet(true)) {
                        out.put(IDR).put(in);
                    } else {
                        out.put(SPS_PPS);
                    }
                }));
        // A camera frame with padded Y rows and U/V samples two bytes apart; its values hold no
        // start code, as real slices don't.
        byte[] y = new byte[(W + 16) * H];
        // U and V hold H / 2 rows of W bytes each, with pixel stride 2, so only every other byte
        // is a sample.
        byte[] u = new byte[W * H / 2];
        byte[] v = new byte[W * H / 2];
        // Expected stream: the config buffer, then one IDR output of a frame laid out as the
        // unpadded Y rows followed by alternating U and V samples, U first.
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(SPS_PPS);
        expected.write(IDR);
        for (int row = 0; row < H; row++) {
            for (int col = 0; col < W; col++) {
                expected.write(y[row * (W + 16) + col] = (byte) (row + col));
            }
        }
        for (int row = 0; row < H / 2; row++) {
            for (int col = 0; col < W / 2; col++) {
                expected.write(u[row * W + col * 2] = (byte) col);
                // U follows the column and V the row plus 100, so swapping the two planes changes
                // the bytes.
                expected.write(v[row * W + col * 2] = (byte) (row + 100));
            }
        }

        // try-with-resources closes the UDP host even when an assertion fails.
        try (UdpHost host = new UdpHost()) {
            ShadowReleasedCodec.released.set(0);
            ActivityController<MultiCameraActivity> controller = phone(host.port);
            ImageAnalysis.Analyzer analyzer = CameraShadows.awaitAnalyzer();
            for (int i = 0; i < 3; i++) {
                // Rotation 90; the Y plane has row stride 256 and pixel stride 1, while U and V
                // have row stride 240 and pixel stride 2.
                analyzer.analyze(CameraShadows.frame(W, H, 90, CameraShadows.plane(y, W + 16, 1),
                        CameraShadows.plane(u, W, 2), CameraShadows.plane(v, W, 2)));
            }

            // Before any video comes a text message with the rotation and the 240x180 size.
            assertEquals("ROATAT:90:240:180:0", host.next());
            byte[] first = (byte[]) host.next();
            assertArrayEquals("SPS and PPS lead the key frame", SPS_PPS, first);
            ByteArrayOutputStream video = new ByteArrayOutputStream();
            video.write(first);
            // Chunks are joined in arrival order until they reach the expected length, so only the
            // config and the first IDR output are compared.
            while (video.size() < expected.size()) {
                video.write((byte[]) host.next());
            }
            assertArrayEquals(expected.toByteArray(), video.toByteArray());

            // A frame that is only lower is a new size too: it is announced and the encoder rebuilt.
            analyzer.analyze(CameraShadows.frame(W, H - 60, 90, CameraShadows.plane(y, W + 16, 1),
                    CameraShadows.plane(u, W, 2), CameraShadows.plane(v, W, 2)));
            assertEquals("ROATAT:90:240:120:0", host.next());
            controller.destroy();
            // Two releases: the 240x180 encoder when the new size replaced it, and the 240x120 one
            // at destroy.
            assertEquals("the replaced encoder and the last one are released", 2, ShadowReleasedCodec.released.get());
        }
    }

    @Test
    public void holdsTheWakeLockWhileShownAndRebindsOnOneAnalyzerThreadThatCloseEnds() throws Exception {
        ActivityController<MultiCameraActivity> phone = phone(6861);
        CameraShadows.awaitAnalyzer();
        // The wake lock follows resume and pause, and is dropped again at destroy.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        phone.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        phone.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // No camera is bound here, as before CameraX has bound one: zoom waits for it.
        phone.get().findViewById(R.id.shoot_scale).performClick();
        // With no camera bound, tapping zoom leaves the label at 1x.
        assertEquals("1x", ((TextView) phone.get().findViewById(R.id.tv_scale)).getText().toString());

        // Executors are collected after each tap, whether a tap reuses the current one or makes a
        // new one; every one seen must be shut down after destroy.
        List<Executor> executors = new ArrayList<>(List.of(CameraShadows.executor));
        for (int id : new int[]{R.id.shoot_video_overturn_ll, R.id.shoot_video_reset_position_ll, R.id.shoot_quality}) {
            phone.get().findViewById(id).performClick();
            executors.add(CameraShadows.executor);
        }
        phone.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        for (Executor executor : executors) {
            assertTrue(((ExecutorService) executor).isShutdown());
        }
    }

    @Test
    public void changingTheQualityTwiceKeepsFramesComingAndTheHostDecodesEachNewSize() throws Exception {
        // Registered before open, so the live screen decodes with the fake decoder, which records
        // each size it decodes.
        List<String> pictures = decoder();
        open(livePage(1, products(1)));
        // The phone sends to 6861, where the live screen opened just above receives.
        ActivityController<MultiCameraActivity> phone = phone(6861);
        CameraShadows.awaitAnalyzer();
        // 流畅, 标清 and 高清, each as CameraX delivers it after the quality taps.
        for (int[] size : new int[][]{{640, 480}, {960, 720}, {1080, 810}}) {
            int w = size[0];
            int h = size[1];
            // The device encoder sizes its input buffers from the frame size it is configured for.
            AtomicBoolean started = new AtomicBoolean();
            // A new encoder with a fresh started flag for each size, so its first output is the
            // config buffer that the reconfigured decoder needs before it makes pictures; example
            // input buffer 640 * 480 * 3 / 2 = 460800 bytes, and 64 output bytes fit either fixed
            // output.
            ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(w * h * 3 / 2, 64,
                    (in, out) -> out.put(started.getAndSet(true) ? IDR : SPS_PPS)));
            for (int i = 0; i < 3; i++) {
                CameraShadows.analyzer.analyze(CameraShadows.frame(w, h, 90, CameraShadows.plane(new byte[w * h], w, 1),
                        CameraShadows.plane(new byte[w * h / 2], w, 2), CameraShadows.plane(new byte[w * h / 2], w, 2)));
            }
            // Waits until the decoder, configured for this size, has decoded a slice; the tap then
            // moves to the next quality, and frames of the size after the last tap are not
            // checked.
            await(() -> pictures.contains(w + "x" + h));
            phone.get().findViewById(R.id.shoot_quality).performClick();
        }
        phone.destroy();
    }
}
