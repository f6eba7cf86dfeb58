/*
 * Robolectric tests cover opening the green-matting live screen in each entry mode and leaving it.
 * They check which panel, background and matting each page starts with, and how the camera layer
 * and a saved sticker are restored from preferences. They also cover a camera that fails to start,
 * the buttons that finish the screen with an answer for the caller, the marquee, the
 * screen-capture push, and what is held while the screen is visible and released on exit. Tests
 * seed SPUtil before open(...), then read the shown popup, the camera view and the finished
 * activity's result.
 */
package com.wn.livepusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bridatix.shoot.ShootTestSupport;
import com.bridatix.shoot.popup.ShootDecoratePopupWindow;
import com.bridatix.shoot.popup.ShootSpecialPopupWindow;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.lansosdk.box.LSOCamLayer;
import com.lansosdk.videoeditor.LSOLayerTouchView;
import com.lansosdk.videoeditor.LSOMattingType;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.livepusher.adapter.FrontPagerAdapter;
import com.wn.livestreamingcapture.TCScreenRecordService;
import com.wn.utils.NormalDialog;
import com.wn.utils.SPUtil;
import com.wn.utils.WebviewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.DatagramSocket;
import java.nio.file.Files;

/** Opening the screen in each mode, the camera's start, the leave and answer buttons, the marquee and the push. */
@RunWith(RobolectricTestRunner.class)
public class GreenLiveOpeningTest extends GreenLiveScreen {

    /**
     * Returns null both when no popup was made and when the latest one is dismissed, so assertNull
     * also covers a closed panel.
     */
    private static PopupWindow shownPanel() {
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return panel != null && panel.isShowing() ? panel : null;
    }

    /**
     * Buttons that answer the caller finish the screen with result code 1000 and put the answer in
     * the "respond" extra; this checks both and returns the answer.
     */
    private String respond() {
        assertTrue(activity.isFinishing());
        assertEquals(1000, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("respond");
    }

    @Test
    public void greenPageShowsTheBackgroundPanelOverTheGivenVideoWithGreenMatting() {
        // A given video path replaces the default background, and the green page opens with green
        // matting, the background panel shown and MENU_HIDDEN saved as true.
        open(greenPage(0, "/videos/green.mp4"));
        assertEquals("/videos/green.mp4", camera.getBackGroundPath());
        assertEquals(LSOMattingType.GREEN_MATTING, camera.getMattingType());
        assertTrue(shownPanel() instanceof ShootSpecialPopupWindow);
        assertTrue(SPUtil.get("MENU_HIDDEN", false));
    }

    @Test
    public void decorateEntryShowsTheDecoratePanelOverTheDefaultBackground() {
        // Without a video path, the decorate page uses the default bitmap as its background.
        open(decoratePage(0));
        assertTrue(shownPanel() instanceof ShootDecoratePopupWindow);
        assertEquals(ShootResourceUtil.getInstance(activity).getDefaultBitmapPath(), camera.getBackGroundPath());
    }

    @Test
    public void livePageOpensTheLastUsedGroupAndBackgroundOfTheSavedProducts() {
        // Saved indices 1 and 1 open the second group's second background, G2-2, and toast the
        // group.
        SPUtil.set("L_p_index", 1);
        SPUtil.set("L_bg_index", 1);
        open(livePage(1, products(2)));
        assertEquals("02-G2", ShadowToast.getTextOfLatestToast());
        assertEquals("/bg/G2-2.mp4", camera.getBackGroundPath());
        ViewPager front = activity.findViewById(R.id.vp_front);
        assertEquals(View.VISIBLE, front.getVisibility());
        // On a live page the front pager holds four page views and no panel is shown.
        assertEquals(4, ((FrontPagerAdapter) front.getAdapter()).getViewList().size());
        assertNull(shownPanel());
    }

    @Test
    public void cameraStartsOnTheFrontCameraAndRestoresTheSavedPersonDecorateAndSettings() throws Exception {
        // Saves a centre of (300, 500), a scale of 400 x 600 and a rotation of 15, which the
        // camera layer reports back below.
        float[] person = {300, 500, 400, 600, 15};
        String[] keys = {"PERSON_X", "PERSON_Y", "PERSON_SX", "PERSON_SY", "PERSON_R"};
        for (int i = 0; i < keys.length; i++) {
            SPUtil.set(keys[i], person[i]);
        }
        // The sticker file exists on disk, and its path is saved as LAST_DECORATE with a centre of
        // (50, 60).
        File sticker = new File(WnApp.getInstance().getFilesDir(), "sticker.png");
        Files.write(sticker.toPath(), new byte[]{1});
        SPUtil.set("LAST_DECORATE", sticker.getPath());
        SPUtil.set("DECORATE_X", 50f);
        SPUtil.set("DECORATE_Y", 60f);
        SPUtil.setMattingType(LSOMattingType.BLUE_MATTING);
        open(decoratePage(1));

        assertTrue(camera.isFrontCamera());
        assertEquals(LSOMattingType.BLUE_MATTING, camera.getMattingType());
        LSOCamLayer layer = camera.getCameraLayer();
        assertEquals(new PointF(300, 500), layer.getCenterPositionInView());
        assertEquals(400, layer.getScaleWidth(), 0);
        assertEquals(600, layer.getScaleHeight(), 0);
        assertEquals(15, layer.getRotation(), 0);
        // The saved matting type is blue, yet the matting level still starts at 70.
        assertEquals(70, layer.getGreenMattingLevel());
        LSOCamLayer decorate = camera.getLayers().get(0);
        assertEquals(sticker.getPath(), decorate.getTag());
        assertEquals(new PointF(50, 60), decorate.getCenterPositionInView());
        // a restored decorate can be edited at once
        assertTrue(((LSOLayerTouchView) activity.findViewById(R.id.shoot_video_camera_touch_view)).isTouchEnable());
        // The background layer opens at volume 0.7.
        assertEquals(0.7f, camera.getBackGroundLayer().getAudioVolume(), 0);
    }

    @Test
    public void aCameraThatCannotStartSaysSoAndLeaves() {
        // The activity is built by hand with the camera permission denied; the error dialog's
        // positive button finishes the screen.
        shadowOf(WnApp.getInstance()).denyPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(GreenMattingLiveActivity.class, greenPage(1, null)).setup();
        activity = controller.get();
        idle();
        NormalDialog dialog = (NormalDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(com.hb.dialog.R.id.message)).getText().toString().endsWith("绿幕相机开启失败！"));
        dialog.findViewById(R.id.positive).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeIconLeavesAtOnceWhenNotPushing() {
        open(greenPage(1, null));
        // Nothing is pushing, so the close icon finishes the screen without asking, unlike the
        // back press during a push below.
        activity.findViewById(R.id.shoot_video_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void proButtonAnswersProductSettingAndRemembersProMode() {
        // shoot_pro_ll answers productSetting and saves LIVE_MODE 1 as it finishes the screen.
        open(greenPage(1, null));
        activity.findViewById(R.id.shoot_pro_ll).performClick();
        assertEquals("productSetting", respond());
        assertEquals(1, SPUtil.get("LIVE_MODE", 0));
    }

    @Test
    public void pushButtonAnswersLivePlatform() {
        open(livePage(1, products(1)));
        activity.findViewById(R.id.shoot_push_menu_ll).performClick();
        assertEquals("livePlatform", respond());
    }

    @Test
    public void marqueeCloseOfAUserWithoutVipAsksToBuyVip() {
        // With greenPage(0, null) the marquee's close icon is visible, and tapping it answers vip.
        open(greenPage(0, null));
        View close = activity.findViewById(R.id.iv_close_marquee);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals("vip", respond());
    }

    @Test
    public void vipDragsTheMarqueeAndItsPlaceIsKept() {
        // The saved top margin of 300 is applied at open. A drag from y 100 to y 150 adds 50,
        // giving 350, which is saved back to MARQUEE_POSITION on release.
        SPUtil.set("MARQUEE_POSITION", 300);
        open(greenPage(1, null));
        View marquee = activity.findViewById(R.id.marqueue_layout);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_close_marquee).getVisibility());
        assertEquals(300, ((ViewGroup.MarginLayoutParams) marquee.getLayoutParams()).topMargin);
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 150}}) {
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), step[0], 10, step[1], 0);
            marquee.dispatchTouchEvent(event);
        }
        assertEquals(350, ((ViewGroup.MarginLayoutParams) marquee.getLayoutParams()).topMargin);
        assertEquals(350, SPUtil.get("MARQUEE_POSITION", -1));
    }

    @Test
    public void pushStartsAfterTheCaptureConsentAndLeavingAsksFirst() throws Exception {
        // A push page starts TCScreenRecordService and asks for capture consent with request code
        // 12; streaming begins only after the consent result arrives.
        open(livePush(products(1), "weixin_shipinhao"));
        ShadowActivity screen = shadowOf(activity);
        Intent service = screen.getNextStartedService();
        assertEquals(TCScreenRecordService.class.getName(), service.getComponent().getClassName());
        ShadowActivity.IntentForResult consent = screen.getNextStartedActivityForResult();
        assertEquals(12, consent.requestCode);

        screen.receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        // Waits for the WebviewDialog the screen shows after consent, then checks that the last
        // created capture is streaming.
        ShootTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof WebviewDialog);
        assertTrue(lsMediaCapture.lastCreated().isStreaming());

        // While streaming, back asks for confirmation and the screen stays open until the positive
        // button is pressed.
        activity.onBackPressed();
        NormalDialog ask = (NormalDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在直播中，退出页面会停止直播，是否退出？",
                ((TextView) ask.findViewById(com.hb.dialog.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        ask.findViewById(R.id.positive).performClick();
        assertTrue(activity.isFinishing());
        // Destroying the screen stops the same record service it started and releases the capture.
        controller.pause().stop().destroy();
        assertEquals(service, screen.getNextStoppedService());
        assertTrue(lsMediaCapture.lastCreated().isReleased());
    }

    @Test
    public void keepsTheScreenAwakeAndReleasesTheWakeLockTheCameraAndUdpOnExit() throws Exception {
        open(greenPage(1, null));
        // The window's keep-screen-on flag and a held wake lock keep the screen awake.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        View decor = activity.getWindow().getDecorView();
        // Clears the system UI flags so the check after resume shows that resume hides navigation
        // again.
        decor.setSystemUiVisibility(0);
        controller.pause();
        assertTrue(camera.isPaused());
        // Pause pauses the camera and releases the wake lock, and resume takes the wake lock
        // again.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        controller.stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(camera.isRunning());
        assertNull(camera.getCameraLayer());
        assertNull(camera.getBackGroundLayer());
        // Port 6861 can be bound again only once the screen's UDP socket is closed, so the check
        // retries binding until it succeeds.
        ShootTestSupport.await(() -> {
            try (DatagramSocket free = new DatagramSocket(6861)) {
                return true;
            } catch (Exception stillBound) {
                return false;
            }
        });
    }
}
