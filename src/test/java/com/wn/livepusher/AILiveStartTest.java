/*
 * Tests that open the AI live screen through AILiveScreen. They check the default start with AI
 * matting over the bundled video and the strip that opens after 200 ms with its list from the
 * local server. They also cover the page's own video as background, a refused camera leading to an
 * error dialog that closes the screen, the SDK error dialog, and how pause, resume and destroy
 * release the wake lock, camera, music player, strip and resource singleton. tearDown closes
 * whichever screen the test left in the field.
 */
package com.wn.livepusher;

import static com.wn.livepusher.AILiveScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.shoot.ShootTestSupport;
import com.bridatix.shoot.util.ShootResourceUtil;
import com.lansosdk.videoeditor.LSOMattingType;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Opening the AI live screen, starting its camera, the SDK's error, and its lifecycle (gaps 3 J1-J3, J19). */
@RunWith(RobolectricTestRunner.class)
public class AILiveStartTest {
    private AILiveScreen screen;

    /**
     * The second test closes its first screen itself before replacing it, so tearDown only has to
     * close the last one.
     */
    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void opensWithAiMattingOverTheBundledVideoAndOpensTheAiStripAfter200Ms() throws Exception {
        // Not VIP and an empty video path, so the screen falls back to its bundled background.
        screen = new AILiveScreen(0, "", true);
        // Registered after the screen opens but before the 200 ms delay has run, so the strip's
        // request finds it.
        screen.server.serveJson("/app/api/ai_bg_list.json", "{\"id\":11,\"title\":\"直播间\",\"url\":\"http://x/11.mp4\"}");

        assertTrue(screen.camera.isRunning());
        assertEquals(LSOMattingType.AI_MATTING, screen.camera.getMattingType());
        // With an empty path the bundled ai_1.mp4 is copied into the files directory and used as
        // the background, and the size check shows the copy is complete.
        File bundled = new File(screen.activity.getFilesDir(), "ai_1.mp4");
        assertEquals(bundled.getPath(), screen.camera.getBackGroundPath());
        assertEquals(906, Files.size(bundled.toPath()));
        assertEquals(0.7f, screen.camera.getBackGroundLayer().getAudioVolume(), 1e-6);
        assertTrue((screen.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // No popup exists yet: the strip only appears once the clock moves 200 ms.
        assertNull(AILiveScreen.latestPopup());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PopupWindow strip = AILiveScreen.latestPopup();
        assertTrue(strip.isShowing());
        RecyclerView list = (RecyclerView) AILiveScreen.find(strip, R.id.special_list);
        // Polls until both entries are in the adapter; the served entry lands at position 1.
        ShootTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("直播间", ShootTestSupport.title(list, 1));
    }

    @Test
    public void thePagesVideoIsTheBackgroundAndACameraThatFailsToStartShowsTheErrorAndCloses() throws Exception {
        // With the page's video the camera takes touches and the layer touch view does not.
        screen = new AILiveScreen(1, "/sdcard/green.mp4", true);
        assertEquals("/sdcard/green.mp4", screen.camera.getBackGroundPath());
        assertTrue(screen.camera.isTouchEnable());
        assertFalse(screen.touchView.isTouchEnable());
        screen.close();

        // The same start with CAMERA refused: the camera never runs, no background is set, and the
        // error dialog's negative button finishes the screen.
        screen = new AILiveScreen(1, "/sdcard/green.mp4", false);
        assertFalse(screen.camera.isRunning());
        assertNull(screen.camera.getBackGroundPath());
        Dialog error = AILiveScreen.latestDialog();
        assertEquals("Error\n绿幕相机开启失败！", AILiveScreen.message(error));
        AILiveScreen.clickDialog(error, R.id.negative);
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void anSdkErrorShowsTheMemoryDialogWhoseOkClosesTheScreen() throws Exception {
        screen = new AILiveScreen(0, "", true);
        // Calls the SDK error listener directly with -1, as the SDK would report a failure.
        screen.camera.getOnBridaTixSDKErrorListener().onBridaTixSDKError(-1);
        idle();

        Dialog dialog = AILiveScreen.latestDialog();
        assertEquals("内存不足，请重新进入", AILiveScreen.message(dialog));
        // The negative button is hidden, so OK is the only way out of this dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.negative).getVisibility());
        AILiveScreen.clickDialog(dialog, R.id.positive);
        assertTrue(screen.activity.isFinishing());
        // Closing after this error fires no routerEvent, so respond returns null.
        assertNull(screen.respond());
    }

    @Test
    public void pauseAndResumeFollowTheScreenAndDestroyReleasesTheWakeLockTheCameraTheMusicAndTheResources() throws Exception {
        screen = new AILiveScreen(0, "", true);
        // The wake lock follows the screen: held while resumed, released while paused.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        screen.controller.pause();
        assertTrue(screen.camera.isPaused());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        screen.controller.resume();
        idle();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(screen.camera.isPaused());
        assertTrue(screen.camera.isRunning());

        // Music is playing and the strip is shown before destroy, so the asserts below can show
        // that destroy ends both.
        ShadowMediaPlayer music = screen.playTrack(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PopupWindow strip = AILiveScreen.latestPopup();
        ShootResourceUtil resources = ShootResourceUtil.getInstance(WnApp.getInstance());
        screen.controller.pause().stop().destroy();

        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(screen.camera.isRunning());
        assertNull(screen.camera.getCameraLayer());
        assertFalse(strip.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, music.getState());
        // A new instance after destroy shows the old resource util was released.
        assertNotSame(resources, ShootResourceUtil.getInstance(WnApp.getInstance()));
    }
}
