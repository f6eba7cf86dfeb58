/*
 * Drives the AI live pusher screen through the AILiveScreen harness, which builds the activity,
 * exposes its camera and touch view, taps menu entries and reports what the screen answered to the
 * page that opened it. Each test stores its screen in the shared field so the @After hook can
 * close it even when an assertion fails midway. The tests cover the camera switch, touch lock,
 * position reset, beauty, the pro and push exits, the settings and music sheets, hiding the menu
 * and the exit confirmation.
 */
package com.wn.livepusher;

import static com.wn.livepusher.AILiveScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.lansosdk.box.LSOCamLayer;
import com.warkiz.widget.IndicatorSeekBar;
import com.wn.doujia.R;
import com.wn.livepusher.model.BgmItem;
import com.wn.utils.SPUtil;
import com.wn.utils.db.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.Collections;

/** The AI live screen's menu: camera, lock, reset, beauty, pro, push, settings, music, hide and leave (gaps 3 J4, J10-J18). */
@RunWith(RobolectricTestRunner.class)
public class AILiveControlsTest {
    /**
     * Set by each test and closed by tearDown; a test that replaces it must close the old screen
     * first.
     */
    private AILiveScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void overturnSwitchesBetweenTheFrontAndBackCamera() throws Exception {
        screen = new AILiveScreen(0, "", true);
        assertTrue(screen.camera.isFrontCamera());
        screen.tap(R.id.shoot_video_overturn_ll);
        assertFalse(screen.camera.isFrontCamera());
        screen.tap(R.id.shoot_video_overturn_ll);
        assertTrue(screen.camera.isFrontCamera());
    }

    @Test
    public void lockHandsTouchesToTheCameraAndUnlockToTheLayerTouchView() throws Exception {
        screen = new AILiveScreen(0, "", true);
        TextView label = screen.activity.findViewById(R.id.shoot_video_lock_touch_text);

        // The first tap moves touch handling from the camera to the layer touch view. The second
        // tap hands it back and shows a toast.
        screen.tap(R.id.shoot_video_lock_touch_ll);
        assertEquals("缩放人物", label.getText().toString());
        assertTrue(screen.touchView.isTouchEnable());
        assertFalse(screen.camera.isTouchEnable());

        screen.tap(R.id.shoot_video_lock_touch_ll);
        assertEquals("锁定画面", label.getText().toString());
        assertFalse(screen.touchView.isTouchEnable());
        assertTrue(screen.camera.isTouchEnable());
        assertEquals("已禁止画面缩放、移动、旋转", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetAppearsOnceThePersonIsMovedAndPutsTheCameraLayerBack() throws Exception {
        screen = new AILiveScreen(0, "", true);
        View reset = screen.activity.findViewById(R.id.shoot_video_reset_position_ll);
        LSOCamLayer person = screen.camera.getCameraLayer();
        float centreX = person.getCenterPositionInView().x;
        assertEquals(View.GONE, reset.getVisibility());

        // The drag goes through the touch view, which takes touches only after this tap.
        screen.tap(R.id.shoot_video_lock_touch_ll);
        // A 40 px horizontal drag that starts on the layer's centre line moves its centre x by the
        // same 40 px and makes the reset entry appear.
        GreenLiveScreen.drag(screen.touchView, centreX, 10, centreX + 40, 10);
        assertEquals(centreX + 40, person.getCenterPositionInView().x, 1e-6);
        assertEquals(View.VISIBLE, reset.getVisibility());
        screen.tap(R.id.shoot_video_reset_position_ll);

        assertEquals(centreX, person.getCenterPositionInView().x, 1e-6);
        assertEquals(View.GONE, reset.getVisibility());
    }

    @Test
    public void beautyOnlyHidesTheMenuAndOpensNoPanel() throws Exception {
        screen = new AILiveScreen(0, "", true);
        // Captured before the tap, so an unchanged latest dialog shows that beauty opened no new
        // dialog.
        Dialog before = AILiveScreen.latestDialog();
        screen.tap(R.id.shoot_video_beauty_ll);
        assertFalse(screen.menuShown());
        assertEquals(before, AILiveScreen.latestDialog());
        assertNull(AILiveScreen.latestPopup());
    }

    @Test
    public void proAndPushCloseTheScreenAndTellThePageWhereToGo() throws Exception {
        screen = new AILiveScreen(0, "", true);
        screen.tap(R.id.shoot_pro_ll);
        // respond() gives what the screen passed back to the page; pro answers productSetting and
        // also stores LIVE_MODE as 1.
        assertEquals("productSetting", screen.respond());
        assertEquals(1, SPUtil.get("LIVE_MODE", 0));
        // Closed here because tearDown closes only the screen left in the field.
        screen.close();

        screen = new AILiveScreen(0, "", true);
        screen.tap(R.id.shoot_push_menu_ll);
        assertEquals("livePlatform", screen.respond());
    }

    @Test
    public void theSettingsSheetSetsTheBackgroundVolumeMuteAndTheCameraMirror() throws Exception {
        screen = new AILiveScreen(1, "", true);
        // Advances the main looper by one second before the menu is used, so delayed work started
        // with the screen has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.tap(R.id.shoot_setting_ll);
        DialogFragment settings = screen.sheet("pusher_common_setting_fragment");
        assertTrue(settings.getDialog().isShowing());
        assertFalse(screen.menuShown());
        ViewPager pages = settings.getDialog().findViewById(R.id.vp_product);

        // Page 2 of the pager holds the volume seek bar and the mic-mute switch; idle lets the
        // pager build the page before its views are looked up.
        pages.setCurrentItem(2);
        idle();
        ((IndicatorSeekBar) pages.findViewById(R.id.voice_popup_seek_bar)).setProgress(0.3f);
        assertEquals(0.3f, screen.camera.getBackGroundLayer().getAudioVolume(), 1e-3);
        CompoundButton mute = pages.findViewById(R.id.sb_audio_mic_mute);
        mute.performClick();
        // The expected volume follows the switch state after each click, so the check holds
        // whichever way the switch starts: checked gives 0, and unchecked restores the 0.3 set by
        // the seek bar.
        assertEquals(mute.isChecked() ? 0f : 0.3f, screen.camera.getBackGroundLayer().getAudioVolume(), 1e-3);
        mute.performClick();
        assertEquals(mute.isChecked() ? 0f : 0.3f, screen.camera.getBackGroundLayer().getAudioVolume(), 1e-3);

        // Page 6 holds the mirror switch, and one click flips the camera layer's horizontal mirror
        // from its current value.
        pages.setCurrentItem(6);
        idle();
        boolean mirrored = screen.camera.getCameraLayer().isMirrorX();
        pages.findViewById(R.id.sb_other_btn).performClick();
        idle();
        assertEquals(!mirrored, screen.camera.getCameraLayer().isMirrorX());

        settings.getDialog().cancel();
        idle();
        assertTrue(screen.menuShown());
    }

    @Test
    public void aTrackFromTheMusicSheetPlaysOnceItIsPrepared() throws Exception {
        screen = new AILiveScreen(0, "", true);
        // The track at index 2 ends in STARTED. The music sheet then stays open with the menu
        // hidden until its back button is pressed.
        assertEquals(ShadowMediaPlayer.State.STARTED, screen.playTrack(2).getState());
        DialogFragment music = screen.sheet("pusher_audio_fragment");
        assertFalse(screen.menuShown());
        music.getDialog().findViewById(R.id.livepusher_ibtn_back).performClick();
        idle();
        assertTrue(screen.menuShown());
    }

    @Test
    public void anImportedTrackThatCannotBeOpenedIsReleasedAndSaysSo() throws Exception {
        String lost = "/sdcard/Music/lost.mp3";
        // One imported track with a missing file is stored before the screen is built, so the
        // music list contains it from the start.
        SPUtils.put("key_live_pusher_bgm_data_my", Collections.singletonList(new BgmItem(21, "lost", lost)));
        // As a device's player, it cannot open a file that is not there.
        ShadowMediaPlayer.addException(DataSource.toDataSource(lost), new FileNotFoundException(lost));
        screen = new AILiveScreen(0, "", true);
        // The open fails, so the player ends in END instead of STARTED and a failure toast is
        // shown.
        assertEquals(ShadowMediaPlayer.State.END, screen.playTrack(0).getState());
        assertEquals("音频播放失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideMenuClearsTheMenuFlagAndDoubleTapsToggleIt() throws Exception {
        screen = new AILiveScreen(0, "", true);
        screen.tap(R.id.shoot_video_hide_menu_ll);
        assertEquals(" 双击屏幕可以恢复显示菜单哦 ", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.menuShown());

        // Two double taps in a row show that the gesture toggles the menu rather than only
        // restoring it.
        screen.doubleTapCamera();
        assertTrue(screen.menuShown());
        screen.doubleTapCamera();
        assertFalse(screen.menuShown());
    }

    @Test
    public void closeAndBackAskFirstAndLeaveWithoutAResult() throws Exception {
        screen = new AILiveScreen(0, "", true);
        // Back only asks for confirmation, and the negative button keeps the activity running.
        screen.activity.onBackPressed();
        Dialog ask = AILiveScreen.latestDialog();
        assertEquals("确认退出？", AILiveScreen.message(ask));
        AILiveScreen.clickDialog(ask, R.id.negative);
        assertFalse(screen.activity.isFinishing());

        // The close button asks the same question; confirming leaves without a result, so
        // respond() is null.
        screen.tap(R.id.shoot_video_close);
        AILiveScreen.clickDialog(AILiveScreen.latestDialog(), R.id.positive);
        assertNull(screen.respond());
    }
}
