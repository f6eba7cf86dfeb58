/*
 * Tests InstructionsActivity as WnModule.gotoCameralPushPage opens it: the matting choice with its
 * images and stored type, the permission flow behind Next, the close button, and how the live
 * screen's result is passed back. Every test starts from open(), run as a field initialiser, which
 * lets the module build its launch intent with all permissions granted and then denies them again,
 * so the screen starts with nothing granted. The permission tests tap Next, catch the system
 * request the screen starts, change grants or rationale flags, and feed back a result to see what
 * the screen does next.
 */
package com.wn.livepusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.wn.doujia.R;
import com.wn.doujia.module.WnModule;
import com.wn.utils.SPUtil;
import com.wn.utils.db.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.dcloud.feature.uniapp.UniSDKInstance;

@RunWith(RobolectricTestRunner.class)
public class InstructionsActivityTest {
    private static final String KILL_KEY = "key_live_pusher_instructions_ai";
    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Field order matters: app must be set before open() runs, and screen wraps the activity that
     * open() returns.
     */
    private final InstructionsActivity activity = open();
    private final ShadowActivity screen = shadowOf(activity);

    /** Opens the screen from the intent the module builds for a page, then takes the grants back. */
    private InstructionsActivity open() {
        shadowOf(app).grantPermissions(ASKED);
        // The don't-show-again flag starts false in every test; the last test checks that it stays
        // false.
        SPUtils.put(KILL_KEY, false);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WnModule module = new WnModule();
        // The module starts activities through a UniSDKInstance built on a real activity, so the
        // launch is read from that page's shadow.
        module.mUniSDKInstance = new UniSDKInstance(page);
        module.gotoCameralPushPage(1, "/sdcard/green.mp4");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WnModule.REQUEST_CODE, started.requestCode);
        shadowOf(page).getNextStartedActivity(); // the same start, also kept in the list of plain starts
        shadowOf(app).denyPermissions(ASKED);
        return Robolectric.buildActivity(InstructionsActivity.class, started.intent).setup().get();
    }

    @Test
    public void choosingAiOrGreenSwapsTheImagesAndStoresTheType() {
        activity.findViewById(R.id.ll_ai).performClick();
        assertChosen(R.id.btn_ai, R.id.iv_ai, R.id.btn_green, R.id.iv_green, R.drawable.img_bluescreen_green);
        assertEquals(5, SPUtil.get(SPUtil.LAST_MATTING_TYPE, 0));

        activity.findViewById(R.id.btn_green).performClick();
        assertChosen(R.id.btn_green, R.id.iv_green, R.id.btn_ai, R.id.iv_ai, R.drawable.img_bluescreen_ai);
        assertEquals(2, SPUtil.get(SPUtil.LAST_MATTING_TYPE, 0));
    }

    @Test
    public void nextOpensTheLiveScreenOnceAllAreGrantedAndRemembersDontShowAgain() {
        ((CheckBox) activity.findViewById(R.id.instructions_kill)).setChecked(true);
        ShadowActivity.IntentForResult asked = askForPermissions();
        // The grants change between the request and its result, so the screen must read the grant
        // state when the result arrives.
        shadowOf(app).grantPermissions(ASKED);
        screen.receiveResult(asked.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult live = screen.getNextStartedActivityForResult();
        assertEquals(GreenMattingLiveActivity.class.getName(), live.intent.getComponent().getClassName());
        assertEquals(WnModule.REQUEST_CODE, live.requestCode);
        assertEquals(1, live.intent.getIntExtra("is_vip", 0));
        assertEquals("/sdcard/green.mp4", live.intent.getStringExtra("green_video_path"));
        assertTrue(SPUtils.get(KILL_KEY, false));
        // The screen stays open to wait for the live screen's result.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDenialShowsAToastAndOpensNothing() {
        // A rationale flag of true marks a plain denial that may be asked again; the next test
        // leaves it false, which the screen treats as permanent.
        for (String permission : ASKED) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        screen.receiveResult(askForPermissions().intent, Activity.RESULT_OK, null);
        // Two seconds of idle lets any delayed work run, so the null start proves nothing opens
        // later either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void aDenialForGoodOpensThePermissionSettingsAfterASecondAndAHalf() {
        screen.receiveResult(askForPermissions().intent, Activity.RESULT_OK, null);
        // Timeline: the toast shows at once, nothing has started at 1400 ms, and the settings
        // screen starts by 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals("权限被永久拒绝，请手动授予相机/存储/麦克风权限", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent settings = screen.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
    }

    @Test
    public void closeFinishesTheScreen() {
        activity.findViewById(R.id.instructions_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLiveScreensRespondIsPassedBack() {
        // Granting before Next skips the request, so Next starts the live screen directly.
        shadowOf(app).grantPermissions(ASKED);
        activity.findViewById(R.id.instructions_next).performClick();
        Intent live = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(live, Activity.RESULT_OK, new Intent().putExtra("respond", "buy_vip"));

        // The screen returns REQUEST_CODE as its own result code, with the live screen's respond
        // extra copied into its result.
        assertEquals(WnModule.REQUEST_CODE, screen.getResultCode());
        assertEquals("buy_vip", screen.getResultIntent().getStringExtra("respond"));
        assertTrue(activity.isFinishing());
        // The default of true makes a missing value fail, so this proves false was stored.
        assertFalse(SPUtils.get(KILL_KEY, true));
    }

    /** Taps "Next" while nothing is granted: the stand-in asks the system for all four. */
    private ShadowActivity.IntentForResult askForPermissions() {
        activity.findViewById(R.id.instructions_next).performClick();
        ShadowActivity.IntentForResult asked = screen.getNextStartedActivityForResult();
        // Robolectric records the system permission request as an activity start whose action ends
        // in REQUEST_PERMISSIONS.
        assertTrue(asked.intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        screen.getNextStartedActivity(); // as in open()
        return asked;
    }

    /** The chosen side shows its picture and its button's own filled shape; the other, its art and the outline. */
    private void assertChosen(int chosenButton, int chosenImage, int otherButton, int otherImage, int otherArt) {
        assertEquals(R.drawable.img_bluescreen_after, resId(((ImageView) activity.findViewById(chosenImage)).getDrawable()));
        assertEquals(otherArt, resId(((ImageView) activity.findViewById(otherImage)).getDrawable()));
        Button chosen = activity.findViewById(chosenButton);
        Button other = activity.findViewById(otherButton);
        assertEquals(R.drawable.shape_select_startup, resId(chosen.getBackground()));
        assertEquals(R.drawable.shape_select_startup_white, resId(other.getBackground()));
        // a tint would paint both shapes in the theme's colour
        assertNull(chosen.getBackgroundTintList());
        assertNull(other.getBackgroundTintList());
    }

    private static int resId(android.graphics.drawable.Drawable drawable) {
        // getCreatedFromResId gives the resource a drawable was loaded from, so images and shapes
        // are compared by id, not by pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
