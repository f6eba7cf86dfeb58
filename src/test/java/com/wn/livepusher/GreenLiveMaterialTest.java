/*
 * Robolectric tests drive the green-matting live screen's material features end to end. They cover
 * the background panel with server-listed videos, local picks and bundled pictures; the decorate
 * sticker panel; product-group switching by slides and keys; the front pager; background music;
 * and the background video's pause, mute and matting keys. Each test seeds preferences through
 * SPUtil and replies through the fake server before open(...) builds the screen. It then acts
 * through views, the key and virtual key helpers and drags, and checks the camera view, toasts and
 * saved preferences. The activity, camera and server come from GreenLiveScreen, and idle() or
 * await(...) sits between each action that posts work or downloads and its check.
 */
package com.wn.livepusher;

import static com.bridatix.shoot.ShootTestSupport.await;
import static com.bridatix.shoot.ShootTestSupport.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridatix.common.bean.MediaEntityBean;
import com.bridatix.common.bean.SpecailBean;
import com.bridatix.common.util.LocalMediaLoader;
import com.bridatix.editvideo.VideoEditSelectorResActivity;
import com.bridatix.shoot.ShootSelectorResActivity;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.lansosdk.box.LSOCamLayer;
import com.lansosdk.videoeditor.LSOLayerTouchView;
import com.lansosdk.videoeditor.LSOMattingType;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.livepusher.model.BgmItem;
import com.wn.utils.SPUtil;
import com.wn.utils.db.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The background and decorate panels with downloads, product groups, the front pager, music and the background video. */
@RunWith(RobolectricTestRunner.class)
public class GreenLiveMaterialTest extends GreenLiveScreen {

    /**
     * Returns the list inside the most recently opened popup, which in these tests is the
     * background or decorate panel; callers look it up again after each tab switch.
     */
    private RecyclerView panelList() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.special_list);
    }

    /**
     * Completes one picker round trip: it checks that the screen started the expected picker class
     * with the expected request code, then answers it with the given result code.
     */
    private void pick(String path, int requestCode, int resultCode, Class<?> picker) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        MediaEntityBean chosen = new MediaEntityBean();
        chosen.path = path;
        // The pick goes into LocalMediaLoader's shared selection before the result is delivered,
        // because the result itself carries a null intent; the later isEmpty checks show the
        // screen empties this selection once it has read the pick.
        LocalMediaLoader.getInstance(activity).getSelects().add(chosen);
        shadowOf(activity).receiveResult(started.intent, resultCode, null);
        idle();
    }

    @Test
    public void backgroundPanelLeavesProModeAndSetsADownloadedVideoNoneALocalVideoOrABundledPicture() throws Exception {
        // Pro mode and one product group make the front pager visible at open, so the test can
        // later see it hidden when the panel switches the screen to simple mode.
        SPUtil.set("LIVE_MODE", 1);
        SPUtil.set("PRODUCT_SETTING", products(1));
        // Empty saved paths under the video ids 921 and 923 mean neither video is on disk yet, so
        // clicking either of them starts a download.
        SPUtil.set("921", "");
        SPUtil.set("923", "");
        // The list names two videos, but only sea.mp4 is served, so the download of id 923 must
        // fail.
        server.serveJson("/v1/dj/zs/videos", "{\"id\":921,\"title\":\"海边\",\"url\":\"" + server.host() + "/files/sea.mp4\"},"
                + "{\"id\":923,\"title\":\"雪山\",\"url\":\"" + server.host() + "/files/missing.mp4\"}");
        server.serve("/files/sea.mp4", 200, new byte[]{5, 6, 7});
        open(greenPage(1, null));
        View front = activity.findViewById(R.id.vp_front);
        assertEquals(View.VISIBLE, front.getVisibility());

        activity.findViewById(R.id.shoot_bg_front_ll).performClick();
        // Opening the background panel already saves LIVE_MODE 0, before any cell is chosen.
        assertEquals(0, SPUtil.get("LIVE_MODE", 1));
        // Four entries appear once the list loads; the clicks below show their order: 0 is the
        // local pick, 1 is none, and 2 and 3 are the two served videos.
        await(() -> ShootResourceUtil.getInstance(activity).getBg_mvs().size() == 4);
        // tv_c2 switches the panel to the video tab.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_c2).performClick();
        idle();
        // Cell 1 sets no video, so the camera falls back to the default bitmap; the screen also
        // leaves pro mode with a toast and hides the front pager.
        cell(panelList(), 1).performClick();
        idle();
        assertEquals("已为您切换简洁模式", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, front.getVisibility());
        assertEquals(ShootResourceUtil.getInstance(activity).getDefaultBitmapPath(), camera.getBackGroundPath());

        // Cell 3 points at missing.mp4, which the server does not serve, so its download ends in
        // the failure toast.
        cell(panelList(), 3).performClick();
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        cell(panelList(), 2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // the next download shows its progress
        // The file is named after the video's title. Its path is saved under the video's id key in
        // SPUtil, which the assertion on 921 below checks.
        await(() -> String.valueOf(camera.getBackGroundPath()).endsWith("海边.mp4"));
        File downloaded = new File(camera.getBackGroundPath());
        assertTrue(downloaded.getPath().startsWith(WnApp.getInstance().getExternalFilesDir(null).getPath()));
        // Three bytes on disk match the three-byte body the server returned.
        assertEquals(3, Files.readAllBytes(downloaded.toPath()).length);
        assertEquals(downloaded.getPath(), SPUtil.get("921", ""));

        // Cell 0 opens the video picker with request code 60000, and the picked local path becomes
        // the background.
        cell(panelList(), 0).performClick();
        pick("/sdcard/c.mp4", 60000, Activity.RESULT_OK, VideoEditSelectorResActivity.class);
        assertEquals("/sdcard/c.mp4", camera.getBackGroundPath());
        assertTrue(LocalMediaLoader.getInstance(activity).getSelects().isEmpty());

        // tv_c1 switches to the picture tab, whose list holds only the default entry and the
        // bundled pictures.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_c1).performClick();
        idle();
        assertEquals(3, panelList().getAdapter().getItemCount());   // 默认 and the two bundled pictures
        cell(panelList(), 2).performClick();
        idle();
        // Entry 2 of getBgs is the same item as cell 2; choosing it both sets its path as the
        // background and marks it selected.
        SpecailBean picture = ShootResourceUtil.getInstance(activity).getBgs().get(2);
        assertEquals(picture.path, camera.getBackGroundPath());
        assertTrue(picture.selected);
    }

    @Test
    public void decoratePanelAddsADownloadedOrLocalStickerThatKeysHideAndRestoreWhereItWasMoved() throws Exception {
        // An empty saved path for id 922 makes the sticker download when its cell is clicked.
        SPUtil.set("922", "");
        server.serveJson("/api/decorate/10001.json", "{\"id\":922,\"title\":\"星星\",\"url\":\"" + server.host() + "/files/star.png\"}");
        server.serve("/files/star.png", 200, new byte[]{1, 2});
        open(decoratePage(1));
        // Two decorate entries: cell 0 opens the local picker and cell 1 is the served sticker.
        await(() -> ShootResourceUtil.getInstance(activity).getDecorateList().size() == 2);
        cell(panelList(), 1).performClick();
        // The sticker becomes the camera's only extra layer, tagged with its downloaded path, and
        // the same path is saved as LAST_DECORATE.
        await(() -> camera.getLayers().size() == 1);
        LSOCamLayer star = camera.getLayers().get(0);
        String path = SPUtil.get("922", "");
        assertEquals(path, star.getTag());
        assertEquals(path, SPUtil.get("LAST_DECORATE", ""));
        LSOLayerTouchView touchView = activity.findViewById(R.id.shoot_video_camera_touch_view);
        // Adding a sticker turns on touch editing of the layer.
        assertTrue(touchView.isTouchEnable());

        PointF centre = star.getCenterPositionInView();
        // Dragging from the layer's centre moves it by (40, 80).
        drag(touchView, centre.x, centre.y, centre.x + 40, centre.y + 80);
        // Virtual key 309 removes the sticker layer, and 308 adds it back at the moved centre
        // rather than at the place it was first added.
        virtualKey(309);
        assertTrue(camera.getLayers().isEmpty());
        virtualKey(308);
        LSOCamLayer restored = camera.getLayers().get(0);
        assertEquals(new PointF(centre.x + 40, centre.y + 80), restored.getCenterPositionInView());
        // After this tap and the tap on the delete corner, the layer is gone and LAST_DECORATE
        // holds an empty value.
        drag(touchView, 100, 100, 100, 100);
        drag(touchView, 40, 80, 40, 80);   // its delete corner, top left
        assertTrue(camera.getLayers().isEmpty());
        assertEquals("", SPUtil.get("LAST_DECORATE", "x"));

        // A local gif in the app's files dir is picked through ShootSelectorResActivity with
        // request code 2021 and result code 1998, and the new layer is tagged with its path.
        File gif = new File(WnApp.getInstance().getFilesDir(), "local.gif");
        Files.write(gif.toPath(), new byte[]{1});
        cell(panelList(), 0).performClick();
        pick(gif.getPath(), 2021, 1998, ShootSelectorResActivity.class);
        assertEquals(gif.getPath(), camera.getLayers().get(0).getTag());
        assertTrue(LocalMediaLoader.getInstance(activity).getSelects().isEmpty());
    }

    /** A slide on the locked camera: horizontal to the left or vertical upwards when towards is true. */
    private void slide(boolean horizontal, boolean towards) {
        // Moves 100 px from (150, 150); for example, horizontal and towards gives a drag from
        // (150, 150) to (50, 150).
        float by = towards ? -100 : 100;
        drag(camera, 150, 150, horizontal ? 150 + by : 150, horizontal ? 150 : 150 + by);
    }

    @Test
    public void slidesNumpadAndVirtualKeysSwitchProductGroupsAndBackgrounds() {
        // products(3) gives groups G1 to G3, and each group's backgrounds are named
        // /bg/G<group>-<n>.mp4, as the assertions show.
        open(livePage(1, products(3)));
        // A left slide moves to the next group, toasts its number and name, starts at its first
        // background and saves group index 1 in L_p_index.
        slide(true, true);
        assertEquals("02-G2", ShadowToast.getTextOfLatestToast());
        assertEquals("/bg/G2-1.mp4", camera.getBackGroundPath());
        assertEquals(1, SPUtil.get("L_p_index", 0));
        // An upward slide goes to the group's next background, with its index saved in L_bg_index;
        // a downward slide goes back.
        slide(false, true);
        assertEquals("/bg/G2-2.mp4", camera.getBackGroundPath());
        assertEquals(1, SPUtil.get("L_bg_index", 0));
        slide(false, false);
        assertEquals("/bg/G2-1.mp4", camera.getBackGroundPath());
        // Two right slides from G2 step back to G1 and then wrap round to the last group, G3.
        slide(true, false);
        slide(true, false);
        assertEquals("/bg/G3-1.mp4", camera.getBackGroundPath());

        // NUMPAD_ADD from G3 wraps forward to G1, NUMPAD_MULTIPLY steps to the next background,
        // and NUMPAD_2 jumps straight to G2.
        key(KeyEvent.KEYCODE_NUMPAD_ADD, false);
        assertEquals("/bg/G1-1.mp4", camera.getBackGroundPath());
        key(KeyEvent.KEYCODE_NUMPAD_MULTIPLY, false);
        assertEquals("/bg/G1-2.mp4", camera.getBackGroundPath());
        key(KeyEvent.KEYCODE_NUMPAD_2, false);
        assertEquals("/bg/G2-1.mp4", camera.getBackGroundPath());
        // After virtual key 603 the background is G3's first, 201 steps on to G3-2, and 204 lands
        // on G1-1.
        virtualKey(603);
        assertEquals("/bg/G3-1.mp4", camera.getBackGroundPath());
        virtualKey(201);
        assertEquals("/bg/G3-2.mp4", camera.getBackGroundPath());
        virtualKey(204);
        assertEquals("/bg/G1-1.mp4", camera.getBackGroundPath());
        // Key 610 names group 10, which does not exist, so it gets a toast and leaves the
        // background unchanged.
        virtualKey(610);
        assertEquals("产品组10不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("/bg/G1-1.mp4", camera.getBackGroundPath());
    }

    @Test
    public void frontPagerAutoScrollsFlipsMovesResizesHidesAndIsDraggedByALongPress() throws Exception {
        open(livePage(1, products(1)));
        ViewPager front = activity.findViewById(R.id.vp_front);
        // The pager starts at a multiple of four, which is the number of page views it holds (see
        // the opening test).
        int first = front.getCurrentItem();
        assertEquals(0, first % 4);
        // Ten seconds of main-looper time make the pager advance by itself by exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(first + 1, front.getCurrentItem());
        // KEYCODE_9 steps back one page and virtual key 302 steps forward one page.
        key(KeyEvent.KEYCODE_9, false);
        assertEquals(first, front.getCurrentItem());
        virtualKey(302);
        assertEquals(first + 1, front.getCurrentItem());
        // After the wait, the first KEYCODE_0 press only toasts that camera 2 is not connected and
        // leaves the page; the press straight after it advances the pager.
        Thread.sleep(1100);
        key(KeyEvent.KEYCODE_0, false);
        assertEquals("机位2未连接", ShadowToast.getTextOfLatestToast());
        assertEquals(first + 1, front.getCurrentItem());
        key(KeyEvent.KEYCODE_0, false);
        assertEquals(first + 2, front.getCurrentItem());

        // KEYCODE_5 then virtual key 304 leave a bottom margin of 20, and FORWARD_DEL lowers it to
        // 10.
        key(KeyEvent.KEYCODE_5, false);
        virtualKey(304);
        assertEquals(20, ((ViewGroup.MarginLayoutParams) front.getLayoutParams()).bottomMargin);
        key(KeyEvent.KEYCODE_FORWARD_DEL, false);
        assertEquals(10, ((ViewGroup.MarginLayoutParams) front.getLayoutParams()).bottomMargin);
        // NUMPAD_7 with the flag set gives a height of 620, and virtual key 307 then lowers it to
        // 581.
        key(KeyEvent.KEYCODE_NUMPAD_7, true);
        assertEquals(620, front.getLayoutParams().height);
        virtualKey(307);
        assertEquals(581, front.getLayoutParams().height);

        // EQUALS hides the pager and virtual key 303 shows it again.
        key(KeyEvent.KEYCODE_EQUALS, false);
        assertEquals(View.GONE, front.getVisibility());
        virtualKey(303);
        assertEquals(View.VISIBLE, front.getVisibility());

        // A press held for more than a second at (10, 800) and then moved up 50 px drags the
        // pager: the bottom margin of 10 grows by 50 to 60, and the long press vibrates for 100
        // ms.
        long down = SystemClock.uptimeMillis();
        front.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 800, 0));
        Thread.sleep(1100);
        front.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_MOVE, 10, 750, 0));
        front.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, 10, 750, 0));
        assertEquals(60, ((ViewGroup.MarginLayoutParams) front.getLayoutParams()).bottomMargin);
        Vibrator vibrator = (Vibrator) WnApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void musicPlaysOnceFromTheSheetAndFromKeys701To709() {
        // Every media source reports a 1000 ms duration, so a sound finishes within the two
        // seconds idled below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each MediaPlayer the screen creates, with the newest last.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        open(livePage(1, products(1)));
        activity.findViewById(R.id.shoot_audio_effect_ll).performClick();
        idle();
        // The music sheet is found by its fragment tag, and the fifth cell of its grid is tapped.
        BgmDialogFragment sheet = (BgmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pusher_audio_fragment");
        RecyclerView grid = sheet.getDialog().findViewById(R.id.rv_grid_bgm);
        grid.getChildAt(4).performClick();
        idle();
        ShadowMediaPlayer music = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // END is the released state, so the sound played once and its player was released rather
        // than looped.
        assertEquals(ShadowMediaPlayer.State.END, music.getState());

        // Virtual key 703 creates a fresh player and starts it, rather than reusing the released
        // one.
        int created = players.size();
        virtualKey(703);
        assertEquals(created + 1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(created).getState());
    }

    @Test
    public void withoutABackgroundMuteKeysDoNothingAndASoundThatCannotOpenSaysSo() {
        // Saves a bgm list whose only item names a sound the player cannot open.
        SPUtils.put("key_live_pusher_bgm_data_my", Collections.singletonList(new BgmItem(3, "口哨", "bgm/lost.wav")));
        // An empty product list leaves no background layer, so NUMPAD_0 and key 206 have nothing
        // to mute, and the test passes only if they throw nothing.
        open(livePage(1, "[]"));
        key(KeyEvent.KEYCODE_NUMPAD_0, false);
        virtualKey(206);
        assertNull(camera.getBackGroundLayer());
        // Key 701 tries the saved sound and gets the playback-failure toast.
        virtualKey(701);
        assertEquals("音频播放失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundVideoPausesAndMutesByKeysAndMattingTurnsOffAndBackOn() {
        // A 60 s duration keeps the background video playing for the whole test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        SPUtil.setMattingType(LSOMattingType.GREEN_MATTING);
        open(livePage(1, products(1)));
        MediaPlayer video = camera.getMediaPlayer();
        assertTrue(video.isPlaying());
        // ESCAPE pauses the video, NUMPAD_0 with the flag set resumes it, and virtual key 207
        // pauses it again.
        key(KeyEvent.KEYCODE_ESCAPE, false);
        assertFalse(video.isPlaying());
        key(KeyEvent.KEYCODE_NUMPAD_0, true);
        assertTrue(video.isPlaying());
        virtualKey(207);
        assertFalse(video.isPlaying());

        // NUMPAD_0 without the flag mutes the background layer, and key 206 restores 0.7, the
        // volume the layer opens with.
        key(KeyEvent.KEYCODE_NUMPAD_0, false);
        assertEquals(0f, camera.getBackGroundLayer().getAudioVolume(), 0);
        virtualKey(206);
        assertEquals(0.7f, camera.getBackGroundLayer().getAudioVolume(), 0);

        // NUMPAD_DOT turns matting off. Key 205 turns green matting back on, and 600 ms later the
        // level is back at 70 even though it was set to 5 meanwhile.
        key(KeyEvent.KEYCODE_NUMPAD_DOT, false);
        assertEquals(LSOMattingType.NONE, camera.getMattingType());
        camera.getCameraLayer().setGreenMattingLevel(5);
        virtualKey(205);
        assertEquals(LSOMattingType.GREEN_MATTING, camera.getMattingType());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(70, camera.getCameraLayer().getGreenMattingLevel());
    }
}
