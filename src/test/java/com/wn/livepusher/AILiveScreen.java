/*
 * Opens the AI live screen the way the uni-app page does and gives tests helpers to drive it. The
 * constructor points the HTTP client at a local test server and grants the media permissions. It
 * then builds a blank host activity whose UniSDKInstance records every routerEvent key, calls
 * gotoAIPage and launches the captured intent as GreenMattingAILiveActivity. The helpers tap,
 * double-tap, play a track and read popups, dialogs and sheets, and most of them idle the main
 * looper afterwards so that posted work has run before the test asserts. respond sends the
 * finished screen's result back through the module, and close must run after every test to stop
 * the server and reset the shared singletons.
 */
package com.wn.livepusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.common.util.LocalMediaLoader;
import com.bridatix.shoot.ShootTestSupport;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.bridatix.shoot.util.TCHttpURLClient;
import com.lansosdk.videoeditor.LSOCameraLive;
import com.lansosdk.videoeditor.LSOLayerTouchView;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.doujia.module.WnModule;
import com.wn.livepusher.view.GreenMattingAILiveViewImpl;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * The AI live screen opened as the uni-app page opens it (WnModule.gotoAIPage, request 1000, the
 * permissions granted), with the module's routerEvent keys recorded.
 */
class AILiveScreen {
    /**
     * Keys in the order the module fired them; respond returns only the last one.
     */
    final List<Object> routerKeys = new ArrayList<>();
    final WnModule module = new WnModule();
    final ActivityController<GreenMattingAILiveActivity> controller;
    final GreenMattingAILiveActivity activity;
    final LSOCameraLive camera;
    final LSOLayerTouchView touchView;
    /** Serves the material lists; the 200 ms strip and the panels ask it, never the example hosts. */
    final ShootTestSupport server = new ShootTestSupport();

    /**
     * isVip and videoPath go to gotoAIPage unchanged; cameraAllowed false denies CAMERA only to
     * the screen, not to the page that launches it.
     */
    AILiveScreen(int isVip, String videoPath, boolean cameraAllowed) throws IOException {
        // Set before anything starts, so every material request from the screen reaches the local
        // server.
        TCHttpURLClient.getInstance().setHost(server.host());
        shadowOf(WnApp.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Every global event must be a routerEvent; any other name fails the test at once.
        module.mUniSDKInstance = new UniSDKInstance(page) {
            @Override
            public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
                assertEquals("routerEvent", eventName);
                routerKeys.add(params.get("key"));
            }
        };
        module.gotoAIPage(isVip, videoPath);
        // gotoAIPage starts the screen for a result from the host page, so the intent is taken
        // from the page's shadow and checked for request code 1000.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        // The denial comes after the intent is captured, so gotoAIPage still ran with every
        // permission granted and only the screen sees CAMERA refused.
        if (!cameraAllowed) {
            shadowOf(WnApp.getInstance()).denyPermissions(Manifest.permission.CAMERA);
        }
        controller = Robolectric.buildActivity(GreenMattingAILiveActivity.class, started.intent).setup();
        activity = controller.get();
        camera = activity.findViewById(R.id.shoot_video_camera);
        touchView = activity.findViewById(R.id.shoot_video_camera_touch_view);
        // Runs whatever the screen posted while starting, so the camera state can be read at once.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The screen has finished; its result reaches the module, which tells the page this key. */
    Object respond() {
        // Precondition: the screen has already finished; the call fails otherwise.
        assertTrue(activity.isFinishing());
        // Returns null when the module fired no routerEvent for this result.
        module.onActivityResult(1000, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        return routerKeys.isEmpty() ? null : routerKeys.get(routerKeys.size() - 1);
    }

    static PopupWindow latestPopup() {
        return shadowOf(WnApp.getInstance()).getLatestPopupWindow();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(com.hb.dialog.R.id.message)).getText().toString();
    }

    static void clickDialog(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    /** Ends the screen if a test left it open and drops the process-wide state it used. */
    void close() {
        // A test that already destroyed the screen, such as the lifecycle test, is not driven
        // through the lifecycle a second time.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // The client, loaders and resource singleton live for the whole process, so they are reset
        // here to keep one test's state out of the next.
        TCHttpURLClient.getInstance().setHost(null);
        server.server.stop(0);
        ShootResourceUtil.getInstance(WnApp.getInstance()).release();
        LocalMediaLoader.getInstance(WnApp.getInstance()).cancelSelected();
    }

    /** The view's menu flag, the only thing that hiding or showing the menu changes on this screen. */
    boolean menuShown() throws ReflectiveOperationException {
        // Reads two private fields by name, so renaming either field breaks this helper only when
        // it runs.
        Field view = GreenMattingAILiveActivity.class.getDeclaredField("mGreenMattingLiveView");
        view.setAccessible(true);
        Field shown = GreenMattingAILiveViewImpl.class.getDeclaredField("allViewShow");
        shown.setAccessible(true);
        return shown.getBoolean(view.get(activity));
    }

    void doubleTapCamera() {
        View container = activity.findViewById(R.id.shoot_video_camera_container);
        // All four events share down time t and fall 60 ms apart (t, t+60, t+120, t+180) at (100,
        // 100), which makes two quick taps on the container.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + 60 * i, actions[i], 100, 100, 0);
            container.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    DialogFragment sheet(String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Plays the bundled track at index from the music sheet and returns its player. */
    ShadowMediaPlayer playTrack(int index) {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player created from here on reports a 5000 ms duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Records each player created after this point, so the assert below proves the click on a
        // cell made exactly one player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        tap(R.id.shoot_audio_effect_ll);
        // The music sheet is found by its fragment tag once the effect button has shown it.
        RecyclerView grid = sheet("pusher_audio_fragment").getDialog().findViewById(R.id.rv_grid_bgm);
        grid.getChildAt(index).performClick();
        idle();
        assertEquals(1, players.size());
        return players.get(0);
    }

    /**
     * Looks up the id inside the popup's own content, since popup views are not part of the
     * activity's hierarchy.
     */
    static View find(PopupWindow popup, int id) {
        return popup.getContentView().findViewById(id);
    }
}
