/*
 * Base for tests of GreenMattingLiveActivity: a test builds a launch intent with greenPage,
 * decoratePage, livePage or livePush, then calls open, which sets the activity up, drains the main
 * looper and asserts that the camera view is running. Before every test the camera is granted,
 * TCHttpURLClient is pointed at this instance's ShootTestSupport server, and the preference keys
 * listed below are written back to defaults so no saved state leaks between tests. After every
 * test the screen is torn down, the host cleared, the server stopped, and the method waits until
 * UDP 6861 can be bound again. The touch, key and decoder helpers drive the open screen and drain
 * the looper after each event.
 */
package com.wn.livepusher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.bridatix.shoot.ShootTestSupport;
import com.bridatix.shoot.util.TCHttpURLClient;
import com.lansosdk.videoeditor.LSOCameraLive;
import com.lansosdk.videoeditor.LSOMattingType;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.livepusher.multi.Contants;
import com.wn.livestreamingcapture.ConfigActivity;
import com.wn.utils.ButtonUtils;
import com.wn.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens the green-screen live screen from the intents that WnModule's launchers build, with the
 * camera allowed and a loopback material server, and closes it (freeing UDP 6861) after each test.
 */
public abstract class GreenLiveScreen {
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own server, which
     * closeTheScreen stops.
     */
    protected final ShootTestSupport server;
    /**
     * Stays null until open runs; closeTheScreen checks it so tests that never open the screen
     * skip the teardown.
     */
    protected ActivityController<GreenMattingLiveActivity> controller;
    protected GreenMattingLiveActivity activity;
    protected LSOCameraLive camera;

    /**
     * ShootTestSupport's constructor can throw IOException; it is rethrown unchecked, so the final
     * field is either assigned or the instance is never built.
     */
    protected GreenLiveScreen() {
        try {
            server = new ShootTestSupport();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Runs before every test, so the first test and later ones see the same defaults.
     */
    @Before
    public void forgetTheLastSession() {
        shadowOf(WnApp.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        TCHttpURLClient.getInstance().setHost(server.host());
        // SPUtil keeps one preferences file for the whole JVM: start each test from "nothing saved".
        SPUtil.set("LIVE_MODE", 0);
        SPUtil.set("L_p_index", 0);
        SPUtil.set("L_bg_index", 0);
        SPUtil.set("MARQUEE_POSITION", -1);
        for (String key : new String[]{"PERSON_X", "PERSON_Y", "PERSON_SX", "PERSON_SY", "PERSON_R"}) {
            SPUtil.set(key, 0f);
        }
        SPUtil.set("MENU_HIDDEN", false);
        SPUtil.set("LAST_DECORATE", "");
        SPUtil.set("PRODUCT_SETTING", "");
        // The field is static and outlives the test instance, so it is reset here by reflection,
        // like the preferences above.
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastButtonId", -1);   // no settings tap yet
    }

    @After
    public void closeTheScreen() throws Exception {
        // The isDestroyed check skips a screen that the test already destroyed itself, so the
        // lifecycle is not walked a second time.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Clears the host set in forgetTheLastSession before the server behind it stops.
        TCHttpURLClient.getInstance().setHost(null);
        server.server.stop(0);
        // Tries up to 100 times, 50 ms apart (about five seconds), to open a socket on the port;
        // try-with-resources closes it at once, and the first bind that succeeds returns. If no
        // bind succeeds, the method ends after the last sleep without failing.
        for (int i = 0; i < 100; i++) {   // the next screen binds UDP 6861 again
            try (DatagramSocket probe = new DatagramSocket(6861)) {
                return;
            } catch (Exception stillBound) {
                Thread.sleep(50);
            }
        }
    }

    /** gotoGreenPage: matting set to green, then the VIP flag and the green-screen video. */
    protected static Intent greenPage(int vip, String videoPath) {
        // The matting type is written to preferences, not the intent, so this must run before
        // open; the intent carries only the VIP flag and the video path.
        SPUtil.setMattingType(LSOMattingType.GREEN_MATTING);
        return new Intent(WnApp.getInstance(), GreenMattingLiveActivity.class)
                .putExtra("is_vip", vip).putExtra("green_video_path", videoPath);
    }

    /** gotoGreenPageDecorate. */
    protected static Intent decoratePage(int vip) {
        // The null path is put as a String extra, so the key is present with a null value rather
        // than missing.
        return new Intent(WnApp.getInstance(), GreenMattingLiveActivity.class)
                .putExtra("is_vip", vip).putExtra("green_video_path", (String) null).putExtra("is_decorate", true);
    }

    /** gotoLivePage, after saveProductSetting stored the product groups. */
    protected static Intent livePage(int vip, String productJson) {
        // Writes over the empty PRODUCT_SETTING that forgetTheLastSession left, so only the
        // returned intent's test sees these groups.
        SPUtil.set("PRODUCT_SETTING", productJson);
        return new Intent(WnApp.getInstance(), GreenMattingLiveActivity.class)
                .putExtra("is_vip", vip).putExtra("is_product_setting", true);
    }

    /** gotoLivePush with its default quality and rate. */
    protected static Intent livePush(String productJson, String platform) {
        // Fixed publish values with a loopback RTMP URL; the intent is livePage with VIP 1, plus
        // the push flag, the param and the platform.
        ConfigActivity.PublishParam param = new ConfigActivity.PublishParam();
        param.bitrate = 559872;
        param.pushUrl = "rtmp://127.0.0.1/live/key";
        param.videoQuality = lsMediaCapture.VideoQuality.SUPER;
        param.fps = 15;
        return livePage(1, productJson).putExtra("is_push", true).putExtra("push_data", param)
                .putExtra("platform", platform);
    }

    /**
     * PRODUCT_SETTING as saveProductSetting stores it: groups G1..Gn, each with two background
     * videos /bg/Gi-1.mp4 and /bg/Gi-2.mp4 that show two pictures in front.
     */
    protected static String products(int groups) {
        // Example: products(1) gives
        // [{"name":"G1","bgList":[{"path":"/bg/G1-1.mp4","relations":[two type 2
        // pictures]},{"path":"/bg/G1-2.mp4","relations":[the same two]}]}]; products(0) gives
        // "[]".
        StringBuilder json = new StringBuilder("[");
        for (int g = 1; g <= groups; g++) {
            // A comma goes only before the second and later items, here and in the inner loop, so
            // the array stays valid JSON.
            json.append(g > 1 ? "," : "").append("{\"name\":\"G").append(g).append("\",\"bgList\":[");
            for (int b = 1; b <= 2; b++) {
                json.append(b > 1 ? "," : "").append("{\"path\":\"/bg/G").append(g).append('-').append(b)
                        .append(".mp4\",\"relations\":[{\"type\":2,\"path\":\"/p/a.png\"},{\"type\":2,\"path\":\"/p/b.png\"}]}");
            }
            json.append("]}");
        }
        return json.append("]").toString();
    }

    /**
     * The host's H.264 decoder: as a device's, it makes pictures of slices only once it has had SPS
     * and PPS since it was configured. Returns its pictures, each as the decoder's "widthxheight".
     */
    protected static List<String> decoder() {
        // A copy-on-write list lets a test poll it while the codec callback adds pictures.
        List<String> pictures = new CopyOnWriteArrayList<>();
        // Registers the fake decoder for the H.264 type, with 64 KiB input and output buffers.
        ShadowMediaCodec.addDecoder(Contants.VIDEO_FORMAT_H264, new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    String size;
                    boolean sps;

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        // Each configure records the new size, for example "640x480", and forgets
                        // any SPS seen, so every new size needs a fresh SPS before it yields
                        // pictures.
                        size = format.getInteger(MediaFormat.KEY_WIDTH) + "x" + format.getInteger(MediaFormat.KEY_HEIGHT);
                        sps = false;
                    }

                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        byte[] chunk = new byte[in.remaining()];
                        in.get(chunk);
                        // Scans for the three-byte start code 0,0,1 (a four-byte 0,0,0,1 code
                        // matches at its second byte); the low five bits of the following byte are
                        // the H.264 NAL unit type, and i + 3 < length keeps that byte in bounds.
                        for (int i = 0; i + 3 < chunk.length; i++) {
                            if (chunk[i] == 0 && chunk[i + 1] == 0 && chunk[i + 2] == 1) {
                                int type = chunk[i + 3] & 0x1F;
                                // Type 7 (SPS) sets the flag until the next configure; after that,
                                // every type 1 or type 5 slice adds one picture, so a chunk
                                // holding two slices adds two.
                                sps |= type == 7;
                                if (sps && (type == 1 || type == 5)) {
                                    pictures.add(size);
                                }
                            }
                        }
                    }
                }));
        return pictures;
    }

    /** Builds the screen and lets the camera start (its callbacks come on the main looper). */
    protected GreenMattingLiveActivity open(Intent intent) {
        // setup runs create, start and resume; the idle after it delivers the camera callbacks
        // posted to the main looper, so the running check sees a started camera.
        controller = Robolectric.buildActivity(GreenMattingLiveActivity.class, intent).setup();
        activity = controller.get();
        idle();
        camera = activity.findViewById(R.id.shoot_video_camera);
        assertTrue(camera.isRunning());
        return activity;
    }

    protected static void idle() {
        // Runs everything queued on the main looper up to now; the helpers below call it after
        // each event so a test sees the results of that event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One touch event on view with a finger at each (x, y); a pointer's down or up is the last finger's. */
    static void fingers(View view, int action, float... xy) {
        // xy holds (x, y) pairs, so a trailing odd value is ignored; pointer ids run 0..n-1 in
        // order.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Example: fingers(v, ACTION_POINTER_DOWN, 10, 10, 50, 50) gives a two-finger event whose
        // action index is 1, the second finger.
        int pointer = action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP ? ids.length - 1 : 0;
        long now = SystemClock.uptimeMillis();
        // The pointer index is shifted into the action bits; down time and event time are both
        // now, with meta state, buttons, device, edge flags, source and flags 0 and precision 1.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action | pointer << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    /** A finger pressed at (x0, y0), moved to (x1, y1) and lifted; the same point twice is a tap. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        // Three one-finger events, each followed by a looper drain inside fingers.
        fingers(view, MotionEvent.ACTION_DOWN, x0, y0);
        fingers(view, MotionEvent.ACTION_MOVE, x1, y1);
        fingers(view, MotionEvent.ACTION_UP, x1, y1);
    }

    /** A key of a keyboard plugged into the phone, with NumLock on or off. */
    protected void key(int keyCode, boolean numLock) {
        // Calls onKeyDown directly rather than dispatching, so only the activity's handler sees
        // the key; NumLock travels in the meta state, with both times 0 and repeat 0.
        activity.onKeyDown(keyCode, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0,
                numLock ? KeyEvent.META_NUM_LOCK_ON : 0));
        idle();
    }

    /** A code of the virtual keyboard, as the screen's UDP server hands it on. */
    protected void virtualKey(int code) {
        // Calls the activity's handler directly, without going through the UDP server.
        activity.onKeyboardClick(code);
        idle();
    }
}
