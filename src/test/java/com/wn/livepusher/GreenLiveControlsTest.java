/*
 * Tests the green live screen's controls through the screen helpers it inherits. They cover camera
 * switching, the lock that chooses which view takes touches, the keys that move, scale, hide and
 * reset the person with the layout saved to SPUtil, the beauty panel, the menu's hide and show
 * inputs kept in MENU_HIDDEN across screens, and the settings sheet whose pages drive the camera,
 * marquee, volume, mirroring and front pager. settle advances the clock past the menu animation,
 * so menu positions are read only once it has finished.
 */
package com.wn.livepusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lansosdk.box.LSOCamLayer;
import com.lansosdk.videoeditor.LSOLayerTouchView;
import com.lansosdk.videoeditor.LSOMattingType;
import com.warkiz.widget.IndicatorSeekBar;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The menu's camera controls, the person's layout by keys, the beauty panel, hiding the menu and the settings sheet. */
@RunWith(RobolectricTestRunner.class)
public class GreenLiveControlsTest extends GreenLiveScreen {

    /** Lets the 300 ms menu animation run. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void touch(View view, int action, long downTime, long time) {
        // Always at (100, 100) on the container; a down event alone is enough to close the beauty
        // panel.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, 100, 100, 0));
    }

    @Test
    public void theButtonTabAndVirtualKey109SwitchFrontAndBackCamera() {
        open(livePage(1, products(1)));
        // Each of the three inputs flips the camera: button to back, Tab to front, key 109 back
        // again.
        activity.findViewById(R.id.shoot_video_overturn_ll).performClick();
        assertFalse(camera.isFrontCamera());
        key(KeyEvent.KEYCODE_TAB, false);
        assertTrue(camera.isFrontCamera());
        virtualKey(109);
        assertFalse(camera.isFrontCamera());
    }

    @Test
    public void lockButtonTogglesBetweenCameraSlidesAndLayerDragsAndResetUndoesADrag() {
        open(livePage(1, products(1)));
        LSOLayerTouchView touchView = activity.findViewById(R.id.shoot_video_camera_touch_view);
        TextView label = activity.findViewById(R.id.shoot_video_lock_touch_text);
        View lock = activity.findViewById(R.id.shoot_video_lock_touch_ll);
        View reset = activity.findViewById(R.id.shoot_video_reset_position_ll);
        // Unlocked: the camera takes touches and the layer touch view ignores them.
        assertEquals("锁定画面", label.getText().toString());
        assertTrue(camera.isTouchEnable());
        assertFalse(touchView.isTouchEnable());

        // Locking hands touches to the layer touch view and shows the enlarge icon and label.
        lock.performClick();
        assertEquals("缩放人物", label.getText().toString());
        assertEquals(R.drawable.icon_enlarge, shadowOf(((ImageView) activity.findViewById(R.id.shoot_video_lock_touch_img))
                .getDrawable()).getCreatedFromResId());
        assertFalse(camera.isTouchEnable());
        assertTrue(touchView.isTouchEnable());

        LSOCamLayer person = camera.getCameraLayer();
        PointF home = person.getCenterPositionInView();
        // The drag moves the person's centre by exactly its offset (-100, +20) and shows the reset
        // button.
        drag(touchView, home.x, home.y, home.x - 100, home.y + 20);
        assertEquals(new PointF(home.x - 100, home.y + 20), person.getCenterPositionInView());
        assertEquals(View.VISIBLE, reset.getVisibility());
        // Starts at the point mirrored across the person's centre from (home.x - 50), outside the
        // person, so the layer stays where it was.
        drag(touchView, 2 * home.x - 50, home.y, 0, 0);   // beside the person: nothing to drag
        assertEquals(new PointF(home.x - 100, home.y + 20), person.getCenterPositionInView());
        reset.performClick();
        assertEquals(home, person.getCenterPositionInView());

        // Unlocking again shows the toast and gives touches back to the camera, so a drag on the
        // touch view moves nothing.
        lock.performClick();
        idle();
        assertEquals("锁定画面", label.getText().toString());
        assertEquals("已禁止画面缩放、移动、旋转", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isTouchEnable());
        assertFalse(touchView.isTouchEnable());
        drag(touchView, home.x, home.y, 0, 0);
        assertEquals(home, person.getCenterPositionInView());
    }

    @Test
    public void numpadAndVirtualKeysMoveScaleHideAndResetThePersonAndTheLayoutIsSaved() {
        open(livePage(1, products(1)));
        LSOCamLayer person = camera.getCameraLayer();
        PointF home = person.getCenterPositionInView();
        float width = person.getScaleWidth();

        // The two keys together move the centre by +20 in x and -20 in y, and the new x is saved
        // at once under PERSON_X.
        key(KeyEvent.KEYCODE_NUMPAD_6, true);
        virtualKey(101);
        assertEquals(new PointF(home.x + 20, home.y - 20), person.getCenterPositionInView());
        assertEquals(home.x + 20, SPUtil.get("PERSON_X", 0f), 0);
        key(KeyEvent.KEYCODE_NUMPAD_1, true);
        virtualKey(106);
        // The two keys scale by 1.03 and 0.97 in turn, so a width of 500 ends near 499.55 rather
        // than back at 500.
        assertEquals(width * 1.03f * 0.97f, person.getScaleWidth(), 0.01);
        assertEquals(person.getScaleHeight(), SPUtil.get("PERSON_SY", 0f), 0);

        // Enter hides the person and key 108 shows it again.
        key(KeyEvent.KEYCODE_NUMPAD_ENTER, true);
        assertFalse(person.isVisible());
        virtualKey(108);
        assertTrue(person.isVisible());

        // Numpad 5 restores the original position and scale; the default of 1f proves PERSON_X was
        // written back as 0.
        key(KeyEvent.KEYCODE_NUMPAD_5, true);
        assertEquals(home, person.getCenterPositionInView());
        assertEquals(width, person.getScaleWidth(), 0);
        assertEquals(0f, SPUtil.get("PERSON_X", 1f), 0);
    }

    @Test
    public void scalingThePersonWithoutACameraDoesNothing() {
        open(livePage(1, products(1)));
        Contract.GreenMattingLiveView view = ReflectionHelpers.getField(activity, "mGreenMattingLiveView");
        // With the view's camera cleared, key 105 must neither throw nor save; finally restores it
        // so the later close still has the real camera.
        view.lsoCamera = null;
        try {
            virtualKey(105);
        } finally {
            view.lsoCamera = camera;
        }
        assertEquals(0f, SPUtil.get("PERSON_SX", 0f), 0);
    }

    @Test
    public void beautyPanelShowsInPlaceOfTheMenuAndAnyTouchClosesItWhileFramesPassThroughIt() {
        open(livePage(1, products(1)));
        // The panel is the switch's parent view.
        View panel = (View) activity.findViewById(R.id.fu_beauty_switch).getParent();
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.shoot_video_beauty_ll).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Opening the panel hides the menu and records that in MENU_HIDDEN.
        assertTrue(SPUtil.get("MENU_HIDDEN", false));

        long now = SystemClock.uptimeMillis();
        // Any down touch on the container closes the panel and clears the flag.
        touch(activity.findViewById(R.id.shoot_video_camera_container), MotionEvent.ACTION_DOWN, now, now);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(SPUtil.get("MENU_HIDDEN", true));
        // no beauty licence: the camera texture comes back unchanged
        assertEquals(7, camera.getOnCameraLayerTextureOutListener().textureProcessOnGPU(7, 720, 1280));
    }

    @Test
    public void menuHidesAndShowsByItsButtonDoubleTapDelAndKey501AndStaysHiddenNextTime() {
        open(greenPage(1, ""));   // EASY: the background panel opens over the menu
        View menu = activity.findViewById(R.id.shoot_video_operate_ll);
        View close = activity.findViewById(R.id.shoot_video_close);
        settle();
        // The background panel hides the menu on open: moved 200 px aside with the close button
        // faded out.
        assertEquals(200, menu.getTranslationX(), 0.5);
        assertEquals(0, close.getAlpha(), 0.01);
        long t = SystemClock.uptimeMillis();
        // A touch outside the popup dismisses the panel, and the menu slides back to 0.
        shadowOf(WnApp.getInstance()).getLatestPopupWindow().getContentView().getRootView()
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, -1, -1, 0));
        settle();
        assertEquals(0, menu.getTranslationX(), 0.5);

        // DEL hides the menu.
        key(KeyEvent.KEYCODE_DEL, false);
        settle();
        assertEquals(200, menu.getTranslationX(), 0.5);
        View container = activity.findViewById(R.id.shoot_video_camera_container);
        // Two taps 100 ms apart show it again and clear MENU_HIDDEN.
        touch(container, MotionEvent.ACTION_DOWN, t, t);
        touch(container, MotionEvent.ACTION_UP, t, t + 30);
        touch(container, MotionEvent.ACTION_DOWN, t + 100, t + 100);
        touch(container, MotionEvent.ACTION_UP, t + 100, t + 130);
        settle();
        assertEquals(0, menu.getTranslationX(), 0.5);
        assertFalse(SPUtil.get("MENU_HIDDEN", true));
        // Key 501 toggles the menu each time it arrives.
        virtualKey(501);
        settle();
        assertEquals(200, menu.getTranslationX(), 0.5);
        virtualKey(501);
        settle();
        assertEquals(0, menu.getTranslationX(), 0.5);
        // The hide button also shows the hint about double-tapping.
        activity.findViewById(R.id.shoot_video_hide_menu_ll).performClick();
        settle();
        assertEquals(200, menu.getTranslationX(), 0.5);
        assertEquals(" 双击屏幕可以恢复显示菜单哦 ", ShadowToast.getTextOfLatestToast());

        // leave, and open a screen that builds no panel: the closed panel told nothing as it was destroyed
        controller.pause().stop().destroy();
        // The flag saved by the hide button carries over, so the new screen starts with the menu
        // already hidden.
        open(livePage(1, products(1)));
        settle();
        assertEquals(200, activity.findViewById(R.id.shoot_video_operate_ll).getTranslationX(), 0.5);
    }

    @Test
    public void settingsSheetChangesReachTheCameraTheMarqueeAndTheFrontPager() {
        // Saved before opening, so the screen starts with green matting.
        SPUtil.setMattingType(LSOMattingType.GREEN_MATTING);
        open(livePage(1, products(1)));
        // One second lets the screen's delayed start-up work run before the sheet opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.shoot_setting_ll).performClick();
        idle();
        SettingDialogFragment sheet = (SettingDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("pusher_common_setting_fragment");
        assertTrue(sheet.getDialog().isShowing());
        // The sheet hides the menu while it is showing.
        assertTrue(SPUtil.get("MENU_HIDDEN", false));
        View page = sheet.getDialog().findViewById(R.id.vp_product);
        LSOCamLayer person = camera.getCameraLayer();

        ((EditText) page.findViewById(R.id.et_marqueue)).setText("新品上架");
        assertEquals("新品上架", ((TextView) activity.findViewById(R.id.mt_welcome)).getText().toString());
        // The switch turns matting off, then back on to the saved green type.
        page.findViewById(R.id.sb_green_matting).performClick();
        assertEquals(LSOMattingType.NONE, camera.getMattingType());
        page.findViewById(R.id.sb_green_matting).performClick();
        assertEquals(LSOMattingType.GREEN_MATTING, camera.getMattingType());
        ((IndicatorSeekBar) page.findViewById(R.id.shoot_video_matting_level_seek_bar)).setProgress(40);
        assertEquals(40, person.getGreenMattingLevel());
        // Choosing blue reaches the camera and is saved as the matting type.
        page.findViewById(R.id.id_gm_adjust_blue_ll).performClick();
        assertEquals(LSOMattingType.BLUE_MATTING, camera.getMattingType());
        assertEquals(LSOMattingType.BLUE_MATTING, SPUtil.getMattingType());
        // The round switch gives the person a mask bitmap.
        page.findViewById(R.id.sb_round).performClick();
        assertNotNull(person.getMaskBitmap());

        ((ViewPager) page).setCurrentItem(2);
        idle();
        ((IndicatorSeekBar) page.findViewById(R.id.voice_popup_seek_bar)).setProgress(0.3f);
        assertEquals(0.3f, camera.getBackGroundLayer().getAudioVolume(), 0.001);
        page.findViewById(R.id.sb_audio_mic_mute).performClick();
        assertEquals(0f, camera.getBackGroundLayer().getAudioVolume(), 0);

        ((ViewPager) page).setCurrentItem(6);
        idle();
        page.findViewById(R.id.sb_other_btn).performClick();
        assertTrue(person.isMirrorX());
        View height = page.findViewById(R.id.sb_h_fen_play_duration);
        long t = SystemClock.uptimeMillis();
        // A touch at x 10000, far past the bar's end, sets the bar to its maximum, which gives a
        // height of 1800.
        height.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10000, 5, 0));
        height.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10000, 5, 0));
        assertEquals(1800, activity.findViewById(R.id.vp_front).getLayoutParams().height);

        // Cancelling the sheet shows the menu again and clears the flag.
        sheet.getDialog().cancel();
        idle();
        assertFalse(SPUtil.get("MENU_HIDDEN", true));
    }
}
