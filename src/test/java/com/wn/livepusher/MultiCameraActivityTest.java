package com.wn.livepusher;

import static com.bridatix.shoot.ShootTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraShadows.ShadowImageAnalysis.class, CameraShadows.ShadowProcessCameraProvider.class},
        instrumentedPackages = {"androidx.camera.core", "androidx.camera.lifecycle"})
public class MultiCameraActivityTest extends GreenLiveScreen {
    private static final int W = 240;
    private static final int H = 180;
    private static final byte[] SPS_PPS = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1E, 0, 0, 0, 1, 0x68, -50};
    private static final byte[] IDR = {0, 0, 0, 1, 0x65};

    @Test
    public void sendsTheFrameFormatThenDecodableVideoInDatagramSizedChunks() throws Exception {
        // The device encoder: its first output is the codec-config buffer, then an IDR slice that
        // carries the frame it was given.
        AtomicBoolean started = new AtomicBoolean();
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(W * H * 3 / 2, W * H * 2,
                (in, out) -> {
                    if (started.getAndSet(true)) {
                        out.put(IDR).put(in);
                    } else {
                        out.put(SPS_PPS);
                    }
                }));
        // A camera frame with padded Y rows and U/V samples two bytes apart; its values hold no
        // start code, as real slices don't.
        byte[] y = new byte[(W + 16) * H];
        byte[] u = new byte[W * H / 2];
        byte[] v = new byte[W * H / 2];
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
                expected.write(v[row * W + col * 2] = (byte) (row + 100));
            }
        }

        try (UdpHost host = new UdpHost()) {
            CameraShadows.analyzer = null;
            ActivityController<MultiCameraActivity> controller = Robolectric.buildActivity(MultiCameraActivity.class,
                    new Intent(ApplicationProvider.getApplicationContext(), MultiCameraActivity.class)
                            .putExtra("ip", "127.0.0.1").putExtra("port", host.port)).setup();
            ImageAnalysis.Analyzer analyzer = CameraShadows.awaitAnalyzer();
            for (int i = 0; i < 3; i++) {
                analyzer.analyze(CameraShadows.frame(W, H, 90, CameraShadows.plane(y, W + 16, 1),
                        CameraShadows.plane(u, W, 2), CameraShadows.plane(v, W, 2)));
            }

            assertEquals("ROATAT:90:240:180:0", host.next());
            byte[] first = (byte[]) host.next();
            assertArrayEquals("SPS and PPS lead the key frame", SPS_PPS, first);
            ByteArrayOutputStream video = new ByteArrayOutputStream();
            video.write(first);
            while (video.size() < expected.size()) {
                video.write((byte[]) host.next());
            }
            assertArrayEquals(expected.toByteArray(), video.toByteArray());
            controller.destroy();
        }
    }

    @Test
    public void changingTheQualityTwiceKeepsFramesComingAndTheHostDecodesEachNewSize() throws Exception {
        List<String> pictures = decoder();
        open(livePage(1, products(1)));
        CameraShadows.analyzer = null;
        ActivityController<MultiCameraActivity> phone = Robolectric.buildActivity(MultiCameraActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MultiCameraActivity.class)
                        .putExtra("ip", "127.0.0.1").putExtra("port", 6861)).setup();
        CameraShadows.awaitAnalyzer();
        // 流畅, 标清 and 高清, each as CameraX delivers it after the quality taps.
        for (int[] size : new int[][]{{640, 480}, {960, 720}, {1080, 810}}) {
            int w = size[0];
            int h = size[1];
            // The device encoder sizes its input buffers from the frame size it is configured for.
            AtomicBoolean started = new AtomicBoolean();
            ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(w * h * 3 / 2, 64,
                    (in, out) -> out.put(started.getAndSet(true) ? IDR : SPS_PPS)));
            for (int i = 0; i < 3; i++) {
                CameraShadows.analyzer.analyze(CameraShadows.frame(w, h, 90, CameraShadows.plane(new byte[w * h], w, 1),
                        CameraShadows.plane(new byte[w * h / 2], w, 2), CameraShadows.plane(new byte[w * h / 2], w, 2)));
            }
            await(() -> pictures.contains(w + "x" + h));
            phone.get().findViewById(R.id.shoot_quality).performClick();
        }
        phone.destroy();
    }
}
