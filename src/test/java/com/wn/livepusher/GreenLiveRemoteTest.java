/*
 * Robolectric tests act as a second phone: a NettyClient sends to the screen's UDP port 6861 on
 * localhost. As the second camera it sends H.264 frames and rotate messages; as the virtual
 * keyboard it sends key codes. The screen's reaction is read from the camera view's layers,
 * toasts, callbacks of a fake decoder and, by reflection, private fields of the activity and its
 * settings sheet. Each test keeps its client in phone so that hangUp destroys it after the test,
 * whether the test passed or not.
 */
package com.wn.livepusher;

import static com.bridatix.shoot.ShootTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;

import com.lansosdk.box.LSOCamLayer;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.livepusher.multi.Contants;
import com.wn.livepusher.multi.net.udp.NettyClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The second camera and the virtual keyboard, sending to the screen's UDP port 6861 from another "phone". */
@RunWith(RobolectricTestRunner.class)
public class GreenLiveRemoteTest extends GreenLiveScreen {
    private NettyClient phone;

    @After
    public void hangUp() {
        if (phone != null) {
            phone.destory();
        }
    }

    /**
     * Replaces phone with a new client on each call, so only the latest client is destroyed after
     * the test.
     */
    private NettyClient phone() {
        return phone = new NettyClient.Builder().targetIp("127.0.0.1").targetPort(6861).build();
    }

    /** Opens the settings sheet from its button and returns its page views' holder. */
    private Object openSettings() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.shoot_setting_ll).performClick();
        idle();
        // The mView field of the fragment found by its tag holds the views whose visibility the
        // tests check.
        return ReflectionHelpers.getField(activity.getSupportFragmentManager()
                .findFragmentByTag("pusher_common_setting_fragment"), "mView");
    }

    /**
     * Reads a View field of the settings holder by name and returns its visibility.
     */
    private static int visibility(Object settingView, String field) {
        return ReflectionHelpers.<View>getField(settingView, field).getVisibility();
    }

    @Test
    public void secondCameraConnectsWithItsFirstFrameShowsOnRotateAndKeysSwitchBetweenCameras() throws Exception {
        // The fake H.264 decoder records each input chunk and the order of its events: "made" when
        // it is configured, and for a 3-byte chunk "decoding", a 300 ms pause and then "decoded";
        // slowFrame opens once that chunk starts.
        List<byte[]> decoded = new CopyOnWriteArrayList<>();
        List<String> steps = new CopyOnWriteArrayList<>();
        CountDownLatch slowFrame = new CountDownLatch(1);
        ShadowMediaCodec.addDecoder(Contants.VIDEO_FORMAT_H264, new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        steps.add("made");
                    }

                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        byte[] chunk = new byte[in.remaining()];
                        in.get(chunk);
                        decoded.add(chunk);
                        if (chunk.length == 3) {
                            steps.add("decoding");
                            slowFrame.countDown();
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                throw new AssertionError(e);
                            }
                            steps.add("decoded");
                        }
                    }
                }));
        open(livePage(1, products(1)));
        NettyClient sender = phone();
        byte[] frame = {0, 0, 0, 1, 0x65, 1, 2};
        // Resends the frame on each poll until the activity's mMultiConnect field becomes true.
        await(() -> {
            sender.sendData(frame, "MES_TYPE_VIDEO");
            return ReflectionHelpers.<Boolean>getField(activity, "mMultiConnect");
        });
        // A rotate message adds the second camera's layer, mirrored on x and with a surface.
        sender.sendData("90:640:480:1", "MES_TYPE_ROATAT");
        await(() -> camera.getLayers().size() == 1);
        LSOCamLayer second = camera.getLayers().get(0);
        assertTrue(second.isMirrorX());
        assertNotNull(second.getSurface());
        // The frame's bytes reach the decoder unchanged.
        sender.sendData(frame, "MES_TYPE_VIDEO");
        await(() -> !decoded.isEmpty());
        assertArrayEquals(frame, decoded.get(0));

        // Virtual key 208 and KEYCODE_COMMA remove the second camera's layer, while KEYCODE_0 and
        // virtual key 209 bring it back.
        virtualKey(208);
        assertTrue(camera.getLayers().isEmpty());
        key(KeyEvent.KEYCODE_0, false);
        assertEquals(1, camera.getLayers().size());
        key(KeyEvent.KEYCODE_COMMA, false);
        assertTrue(camera.getLayers().isEmpty());
        virtualKey(209);
        assertEquals(1, camera.getLayers().size());

        // Keys that switch away and back while a frame is decoding replace the decoder after it.
        steps.clear();
        // steps was cleared just before, so exactly three entries are expected once the slow frame
        // and the re-created decoder are both done.
        sender.sendData(new byte[]{9, 9, 9}, "MES_TYPE_VIDEO");
        assertTrue(slowFrame.await(5, TimeUnit.SECONDS));
        virtualKey(208);
        virtualKey(209);
        await(() -> steps.size() == 3);
        assertEquals(Arrays.asList("decoding", "decoded", "made"), steps);
        // The settings sheet then shows the second camera as connected.
        assertEquals(View.VISIBLE, visibility(openSettings(), "mTvConnectSuc"));
    }

    @Test
    public void withoutASecondCameraItsKeysSayNotConnectedAndAddNoLayer() {
        open(livePage(1, products(1)));
        key(KeyEvent.KEYCODE_0, false);
        assertEquals("机位2未连接", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        virtualKey(209);
        assertEquals("机位2未连接", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.getLayers().isEmpty());
    }

    @Test
    public void aRotateWhileTheCameraIsNotRunningAddsNoLayerAndThrowsNothing() {
        // With the camera permission denied, the camera never runs. System.err is captured around
        // onRotate and restored in finally, and the test fails if a NullPointerException was
        // printed.
        shadowOf(WnApp.getInstance()).denyPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(GreenMattingLiveActivity.class, livePage(1, products(1))).setup();
        activity = controller.get();
        camera = activity.findViewById(R.id.shoot_video_camera);
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            activity.onRotate("90:640:480:1");
        } finally {
            System.setErr(stderr);
        }
        assertFalse(err.toString(), err.toString().contains("NullPointerException"));
        assertTrue(camera.getLayers().isEmpty());
    }

    @Test
    public void virtualKeyboardConnectsOverUdpTheSettingsShowItAndItsKeysActOnTheScreen() throws Exception {
        open(livePage(1, products(1)));
        NettyClient keyboard = phone();
        // Resends keyboard code 1 until the settings sheet's mVirtualKeyboardConnect field turns
        // true.
        Object sheet = ReflectionHelpers.getField(activity, "mSettingDialogFragment");
        await(() -> {
            keyboard.sendData("1", "MES_TYPE_KEYBOARD");
            return ReflectionHelpers.<Boolean>getField(sheet, "mVirtualKeyboardConnect");
        });
        // Code 105 scales the camera layer's width by 1.03; for example, a width of 400 becomes
        // 412.
        float width = camera.getCameraLayer().getScaleWidth();
        keyboard.sendData("105", "MES_TYPE_KEYBOARD");
        await(() -> camera.getCameraLayer().getScaleWidth() > width);
        assertEquals(width * 1.03f, camera.getCameraLayer().getScaleWidth(), 0.01);

        Object settings = openSettings();
        assertEquals(View.VISIBLE, visibility(settings, "mTvVtConnectSuc"));
        // Code 2 hides the connected label and shows the QR code again.
        keyboard.sendData("2", "MES_TYPE_KEYBOARD");
        await(() -> visibility(settings, "mTvVtConnectSuc") == View.GONE);
        assertEquals(View.VISIBLE, visibility(settings, "mIvVtConnectQrCode"));
    }
}
