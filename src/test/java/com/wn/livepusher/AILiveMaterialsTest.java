/*
 * Covers the AI background strip, background downloads and the VIP popup, and decoration layers
 * with their touch editing, all through the AILiveScreen harness and its local server. Helpers
 * serve a background list and wait for the strip popup, write small files into the app files
 * directory, fill the shared media loader as a picker would, and check the picker activity the
 * screen started for a result. Backgrounds are checked through the camera's background path and
 * the settings cache keyed by item id. Decorations are checked through the camera's layer list.
 */
package com.wn.livepusher;

import static com.bridatix.shoot.ShootTestSupport.await;
import static com.bridatix.shoot.ShootTestSupport.cell;
import static com.wn.livepusher.AILiveScreen.idle;
import static com.wn.livepusher.GreenLiveScreen.drag;
import static com.wn.livepusher.GreenLiveScreen.fingers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.common.bean.MediaEntityBean;
import com.bridatix.common.util.LocalMediaLoader;
import com.bridatix.editvideo.VideoEditSelectorResActivity;
import com.bridatix.shoot.ShootSelectorResActivity;
import com.lansosdk.box.LSOCamLayer;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.utils.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** AI backgrounds, their downloads and the VIP popup, decorations and their touch edit (gaps 3 J5-J9, J20). */
@RunWith(RobolectricTestRunner.class)
public class AILiveMaterialsTest {
    /**
     * Content of every served or written video; the download test compares the cached file's bytes
     * with it.
     */
    private static final byte[] VIDEO = "mp4 bytes".getBytes(StandardCharsets.UTF_8);
    private AILiveScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    /** The AI strip that opens 200 ms after the screen, once it has loaded these videos. */
    private RecyclerView strip(String videos) throws Exception {
        // The list is served before time advances, so it is ready when the strip asks for it. Cell
        // 0 is the local-video entry, so waiting for more than one cell means at least one served
        // video has arrived.
        screen.server.serveJson("/app/api/ai_bg_list.json", videos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView list = (RecyclerView) AILiveScreen.find(AILiveScreen.latestPopup(), R.id.special_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return list;
    }

    private File file(String name) throws Exception {
        // Writes VIDEO into the activity's files directory and returns the file, so decoration
        // paths point to files that exist.
        return Files.write(new File(screen.activity.getFilesDir(), name).toPath(), VIDEO).toFile();
    }

    /** What a local picker leaves in the loader before it answers. */
    private static void pick(String path) {
        // Only the path is set, because the screen reads picks from the loader's selection list
        // once the picker answers.
        MediaEntityBean media = new MediaEntityBean();
        media.path = path;
        LocalMediaLoader.getInstance(WnApp.getInstance()).getSelects().add(media);
    }

    private Intent started(Class<? extends Activity> picker, int requestCode) {
        // Checks that the next started-for-result intent targets the given picker, allows one item
        // through max_count and carries the given request code. It returns the intent so a result
        // can be fed back with it.
        ShadowActivity.IntentForResult next = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(picker.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.intent.getIntExtra("max_count", 0));
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    @Test
    public void anAiBackgroundIsTakenFromItsLocalPathOrFromTheCachedDownload() throws Exception {
        screen = new AILiveScreen(1, "", true);
        // 9102 has a cached path stored under its id, so choosing it uses that file instead of its
        // http url; 9101's url is a local path and is used as it stands.
        SPUtil.set("9102", "/cache/9102.mp4");
        RecyclerView list = strip("{\"id\":9101,\"title\":\"书房\",\"url\":\"/sdcard/9101.mp4\"},"
                + "{\"id\":9102,\"title\":\"直播间\",\"url\":\"http://x/9102.mp4\"}");

        // Served items start at cell 1. Selecting cell 2 clears cell 1's selection, and the
        // background layer plays at volume 0.7.
        cell(list, 1).performClick();
        assertEquals("/sdcard/9101.mp4", screen.camera.getBackGroundPath());
        assertTrue(cell(list, 1).isSelected());
        cell(list, 2).performClick();
        assertEquals("/cache/9102.mp4", screen.camera.getBackGroundPath());
        assertFalse(cell(list, 1).isSelected());
        assertEquals(0.7f, screen.camera.getBackGroundLayer().getAudioVolume(), 1e-6);
    }

    @Test
    public void theLocalVideoEntryOpensThePickerForVipUsersOnlyAndItsPickBecomesTheBackground() throws Exception {
        screen = new AILiveScreen(1, "", true);
        RecyclerView list = strip("{\"id\":9111,\"title\":\"书房\",\"url\":\"/sdcard/9111.mp4\"}");
        String bundled = screen.camera.getBackGroundPath();
        // A decoration picked before does not linger in the loader for the video picker.
        pick("/sdcard/star.png");
        // Delivers the leftover with the decoration codes 2021 and 1998, the same pair the
        // decoration tests use.
        screen.activity.onActivityResult(2021, 1998, null);

        cell(list, 0).performClick();
        // The video picker uses request code 60000, and a cancelled result keeps the bundled
        // background.
        Intent picker = started(VideoEditSelectorResActivity.class, 60000);
        shadowOf(screen.activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(bundled, screen.camera.getBackGroundPath());
        cell(list, 0).performClick();
        pick("/sdcard/c.mp4");
        shadowOf(screen.activity).receiveResult(started(VideoEditSelectorResActivity.class, 60000), Activity.RESULT_OK, null);
        assertEquals("/sdcard/c.mp4", screen.camera.getBackGroundPath());
        // An OK result makes the pick the background and empties the loader's selection list.
        assertTrue(LocalMediaLoader.getInstance(WnApp.getInstance()).getSelects().isEmpty());
        screen.close();

        // Built with 0 instead of 1, the same tap on cell 0 starts no picker.
        screen = new AILiveScreen(0, "", true);
        cell(strip("{\"id\":9111,\"title\":\"书房\",\"url\":\"/sdcard/9111.mp4\"}"), 0).performClick();
        assertNull(shadowOf(screen.activity).getNextStartedActivityForResult());
    }

    @Test
    public void aBackgroundToDownloadShowsItsProgressThenIsCachedAndUsed() throws Exception {
        screen = new AILiveScreen(1, "", true);
        // The server answers this path with VIDEO, and no cached path exists yet, so the click
        // downloads from the harness host.
        screen.server.serve("/media/9121.mp4", 200, VIDEO);
        RecyclerView list = strip("{\"id\":9121,\"title\":\"海边9121\",\"url\":\"" + screen.server.host() + "/media/9121.mp4\"}");

        cell(list, 1).performClick();
        Dialog progress = AILiveScreen.latestDialog();
        assertTrue(progress.isShowing());
        await(() -> !progress.isShowing());

        String path = SPUtil.get("9121", "");
        // The file is cached under the item id, in a cameraVideoAnimal folder and named after the
        // title, and it becomes the background.
        assertTrue(path.endsWith("cameraVideoAnimal/海边9121.mp4"));
        assertEquals(path, screen.camera.getBackGroundPath());
        assertEquals(new String(VIDEO, StandardCharsets.UTF_8), new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedDownloadClosesItsProgressAndSaysSo() throws Exception {
        screen = new AILiveScreen(1, "", true);
        String bundled = screen.camera.getBackGroundPath();
        // Nothing is served at this path, so the download fails. The dialog closes, a toast
        // reports it, the bundled background stays, and no cache entry is written.
        RecyclerView list = strip("{\"id\":9131,\"title\":\"雪山\",\"url\":\"" + screen.server.host() + "/media/missing.mp4\"}");

        cell(list, 1).performClick();
        Dialog progress = AILiveScreen.latestDialog();
        assertTrue(progress.isShowing());
        await(() -> !progress.isShowing());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(bundled, screen.camera.getBackGroundPath());
        assertEquals("", SPUtil.get("9131", ""));
    }

    @Test
    public void aVipBackgroundAsksANonVipUserToBuyCloseFallsBackToTheBundledVideoAndBuyTellsThePage() throws Exception {
        screen = new AILiveScreen(0, "", true);
        String bundled = screen.camera.getBackGroundPath();
        RecyclerView list = strip("{\"id\":9141,\"title\":\"会员\",\"url\":\"/sdcard/9141.mp4\",\"vip\":true}");

        cell(list, 1).performClick();
        PopupWindow pay = AILiveScreen.latestPopup();
        assertTrue(pay.isShowing());
        // For a non-VIP user the item becomes the background while the purchase popup shows.
        // Closing the popup restores the bundled video, and buying makes the screen answer vip.
        assertEquals("/sdcard/9141.mp4", screen.camera.getBackGroundPath());
        AILiveScreen.find(pay, R.id.ll_close).performClick();
        assertFalse(pay.isShowing());
        assertEquals(bundled, screen.camera.getBackGroundPath());

        cell(list, 1).performClick();
        // The second tap shows the same popup instance again, so the earlier reference is reused.
        assertTrue(pay.isShowing());
        AILiveScreen.find(pay, R.id.btn_buy).performClick();
        assertEquals("vip", screen.respond());
    }

    @Test
    public void decorationsComeFromTheLocalPickerTheirPathTheCacheOrADownload() throws Exception {
        screen = new AILiveScreen(1, "", true);
        File star = file("star.mp4");
        SPUtil.set("9202", file("cached.mp4").getPath());
        screen.server.serve("/media/9203.mp4", 200, VIDEO);
        // 9201 points at a real local file, 9202 has a cached path and 9203 must be downloaded;
        // with the picker entry at cell 0, the list holds four cells.
        screen.server.serveJson("/api/decorate/10001.json", "{\"id\":9201,\"title\":\"星\",\"url\":\"" + star.getPath() + "\"},"
                + "{\"id\":9202,\"title\":\"灯\",\"url\":\"http://x/9202.mp4\"},"
                + "{\"id\":9203,\"title\":\"花9203\",\"url\":\"" + screen.server.host() + "/media/9203.mp4\"}");
        screen.tap(R.id.shoot_decorate_ll);
        RecyclerView list = (RecyclerView) AILiveScreen.find(AILiveScreen.latestPopup(), R.id.special_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        cell(list, 0).performClick();
        Intent picker = started(ShootSelectorResActivity.class, 2021);
        // The decoration picker accepts GIFs and uses request code 2021. The screen takes the pick
        // on result code 1998, adding one layer and handing touches to the touch view.
        assertTrue(picker.getBooleanExtra("isSupportGif", false));
        pick(file("picked.mp4").getPath());
        shadowOf(screen.activity).receiveResult(picker, 1998, null);
        idle();
        assertEquals(1, screen.camera.getLayers().size());
        assertTrue(screen.touchView.isTouchEnable());

        // The local path and the cached path add their layers after idle, while the download has
        // to be awaited; the download is then cached under its id.
        cell(list, 1).performClick();
        cell(list, 2).performClick();
        idle();
        assertEquals(3, screen.camera.getLayers().size());
        cell(list, 3).performClick();
        await(() -> screen.camera.getLayers().size() == 4);
        assertTrue(SPUtil.get("9203", "").endsWith("花9203.mp4"));

        cell(list, 0).performClick();
        // The picked path points to no playable file, so a toast reports it instead of adding a
        // layer.
        pick("/sdcard/none.gif");
        shadowOf(screen.activity).receiveResult(started(ShootSelectorResActivity.class, 2021), 1998, null);
        idle();
        assertEquals("不支持该挂件，请重新选择", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnlockedDecorationIsPinchedTurnedMirroredAndDeletedByTouch() throws Exception {
        screen = new AILiveScreen(1, "", true);
        pick(file("star.mp4").getPath());
        // The pick is delivered straight through onActivityResult with the decoration codes, so
        // one layer exists before editing starts.
        screen.activity.onActivityResult(2021, 1998, null);
        idle();
        LSOCamLayer decoration = screen.camera.getLayers().get(0);
        PointF c = decoration.getCenterPositionInView();
        float width = decoration.getScaleWidth();
        float height = decoration.getScaleHeight();
        assertTrue(screen.touchView.isTouchEnable());

        // Two fingers 200 px apart across its centre close to 100 px apart, turned upright.
        fingers(screen.touchView, MotionEvent.ACTION_DOWN, c.x - 100, c.y);
        assertTrue(screen.touchView.isShowMirrorIcon());
        fingers(screen.touchView, MotionEvent.ACTION_POINTER_DOWN, c.x - 100, c.y, c.x + 100, c.y);
        fingers(screen.touchView, MotionEvent.ACTION_MOVE, c.x, c.y - 50, c.x, c.y + 50);
        fingers(screen.touchView, MotionEvent.ACTION_POINTER_UP, c.x, c.y - 50, c.x, c.y + 50);
        fingers(screen.touchView, MotionEvent.ACTION_UP, c.x, c.y - 50);
        // A span of 200 px shrinking to 100 px halves the width and height. The finger line
        // turning from horizontal to vertical rotates the layer by 90 degrees, and the change also
        // shows the reset entry.
        assertEquals(width / 2, decoration.getScaleWidth(), 1e-3);
        assertEquals(height / 2, decoration.getScaleHeight(), 1e-3);
        assertEquals(90, decoration.getRotation(), 1e-3);
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.shoot_video_reset_position_ll).getVisibility());

        // A tap at offset (width/4, −height/4) from the centre, measured in the unscaled size,
        // turns on the layer's horizontal mirror.
        drag(screen.touchView, c.x + width / 4, c.y - height / 4, c.x + width / 4, c.y - height / 4);
        assertTrue(decoration.isMirrorX());
        drag(screen.touchView, 5, 5, 5, 5);   // beside it: the person under it
        assertFalse(screen.touchView.isShowMirrorIcon());
        // A centre tap selects the decoration again; the tap at offset (−width/4, −height/4) then
        // deletes it, leaving no layers.
        drag(screen.touchView, c.x, c.y, c.x, c.y);
        drag(screen.touchView, c.x - width / 4, c.y - height / 4, c.x - width / 4, c.y - height / 4);
        assertTrue(screen.camera.getLayers().isEmpty());

        // The deleted one no longer counts: four more and one that cannot play are not six.
        for (String path : new String[]{"a", "b", "c", "d", "/sdcard/none.gif"}) {
            // Single letters become real mp4 files in the files directory; the last path is used
            // as is and points to no file.
            pick(path.length() == 1 ? file(path + ".mp4").getPath() : path);
            screen.activity.onActivityResult(2021, 1998, null);
        }
        idle();
        assertEquals("不支持该挂件，请重新选择", ShadowToast.getTextOfLatestToast());
    }
}
