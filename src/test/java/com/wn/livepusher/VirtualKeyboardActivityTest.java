/*
 * Drives the virtual keyboard screen against a real local UDP listener, UdpHost. A fresh activity
 * is built for every test, and connect feeds it a scanned loopback address, confirms the dialog
 * and reads the client's first message. After that, each key tap must reach the listener as a
 * KEYBOARD message with the key's code. Other tests cover the section panels, switching between
 * the simple grid and all sections, and the floating overlay keyboard. For the overlay, the
 * draw-over-apps permission is faked through ShadowSettings, and a settings page can be made
 * resolvable so the permission request can succeed or fail.
 */
package com.wn.livepusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.king.zxing.CameraScan;
import com.wn.doujia.R;
import com.wn.livepusher.multi.UdpHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import io.netty.channel.EventLoopGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VirtualKeyboardActivityTest {
    /**
     * UdpHost listens on this port; connect only hands the screen an address, so the screen must
     * send to this port on its own.
     */
    private static final int HOST_PORT = 6861;

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity,
     * already taken through setup.
     */
    private final ActivityController<VirtualKeyboardActivity> controller =
            Robolectric.buildActivity(VirtualKeyboardActivity.class).setup();
    private final VirtualKeyboardActivity activity = controller.get();

    @Test
    public void opensConnectsSendsKeysAndDisconnects() throws Exception {
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        // The simple grid has ten keys: positions 0 to 4 send key codes, and positions 5 to 9 open
        // sections.
        assertEquals(10, grid(R.id.rc_simple).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.ll_simple).getVisibility());
        // Try-with-resources closes the listener even when an assertion fails, so the next test
        // can bind the same port.
        try (UdpHost host = new UdpHost(HOST_PORT)) {
            connect(host);
            assertEquals(View.GONE, view(R.id.tv_connect).getVisibility());
            assertEquals(View.VISIBLE, view(R.id.tv_dis_connect).getVisibility());

            tap(R.id.rc_simple, 0);
            assertEquals("KEYBOARD:201", host.next());

            // The client's event loop is read before disconnecting so its shutdown can be checked
            // afterwards.
            EventLoopGroup client = clientLoop();
            view(R.id.tv_dis_connect).performClick();
            // Disconnect must send code 2 to the listener, shut down the client's loop and swap
            // the buttons back.
            assertEquals("KEYBOARD:2", host.next());
            assertTrue(client.isShuttingDown());
            assertEquals(View.VISIBLE, view(R.id.tv_connect).getVisibility());
            assertEquals(View.GONE, view(R.id.tv_dis_connect).getVisibility());
        }
    }

    @Test
    public void sectionKeysOpenTheirSectionAndSendNothing() throws Exception {
        int[][] sections = {{R.id.ll_person, R.id.tv_person}, {R.id.ll_bg, R.id.tv_bg}, {R.id.ll_pre, R.id.tv_pre},
                {R.id.ll_product, R.id.tv_product}, {R.id.ll_sound, R.id.tv_sound}};
        try (UdpHost host = new UdpHost(HOST_PORT)) {
            connect(host);
            for (int i = 0; i < sections.length; i++) {
                tap(R.id.rc_simple, 5 + i); // keys 503 to 507
                assertEquals(View.VISIBLE, view(sections[i][0]).getVisibility());
                // The section opened from the grid shows its panel but hides its title, and the
                // grid is hidden until back is tapped.
                assertEquals(View.GONE, view(sections[i][1]).getVisibility());
                assertEquals(View.GONE, view(R.id.ll_simple).getVisibility());
                view(R.id.tv_oprate_back).performClick();
                assertEquals(View.GONE, view(sections[i][0]).getVisibility());
                assertEquals(View.VISIBLE, view(R.id.ll_simple).getVisibility());
            }
            // The host's next message is the next key sent: none of the section keys reached it.
            tap(R.id.rc_simple, 4);
            // host.next returns messages in order, so reading code 501 here proves no section key
            // sent anything earlier.
            assertEquals("KEYBOARD:501", host.next());
        }
    }

    @Test
    public void aKeyWithoutConnectionAsksToConnect() {
        // Tapping a key with no connection gives the connect toast instead of sending.
        tap(R.id.rc_simple, 0);
        assertEquals("请连接直播手机后使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedCodeThatIsNoIpAddressConnectsNothing() {
        view(R.id.tv_connect).performClick();
        ShadowActivity screen = shadowOf(activity);
        // the teleprompter's code, on the host's sheet too, holds a token and not the host's IP
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(CameraScan.SCAN_RESULT, "token-1"));
        // The scan result is not an IP address, so confirming must fail with a toast and leave the
        // buttons unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.tv_connect).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_dis_connect).getVisibility());
    }

    @Test
    public void switchesBetweenTheSimpleGridAndAllSections() {
        int[] sections = {R.id.ll_person, R.id.tv_person, R.id.ll_bg, R.id.tv_bg, R.id.ll_pre, R.id.tv_pre,
                R.id.ll_product, R.id.tv_product, R.id.ll_sound, R.id.tv_sound};
        // All-sections mode hides the grid, shows every section panel with its title, and gives
        // the max button the right-hand selected background.
        view(R.id.tv_type_max).performClick();
        assertEquals(View.GONE, view(R.id.ll_simple).getVisibility());
        for (int id : sections) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        assertEquals(R.drawable.virtual_keyboard_type_select_right,
                shadowOf(view(R.id.tv_type_max).getBackground()).getCreatedFromResId());

        // Simple mode reverses that and gives the min button the left-hand selected background.
        view(R.id.tv_type_min).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_simple).getVisibility());
        for (int id : sections) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        assertEquals(R.drawable.virtual_keyboard_type_select_left,
                shadowOf(view(R.id.tv_type_min).getBackground()).getCreatedFromResId());
    }

    @Test
    public void floatingKeyboardAfterOverlayGrantSendsKeysDragsAndCloses() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        // With the settings page resolvable, the screen can ask for the permission, so it starts
        // that page for a result.
        addOverlaySettingsPage();
        try (UdpHost host = new UdpHost(HOST_PORT)) {
            connect(host);
            view(R.id.sb_float).performClick();
            ShadowActivity screen = shadowOf(activity);
            ShadowActivity.IntentForResult asked = screen.getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
            // Permission is granted before the result comes back, and the result code is CANCELED,
            // so the overlay opening shows the screen checks the permission again rather than the
            // result code.
            ShadowSettings.setCanDrawOverlays(true);
            screen.receiveResult(asked.intent, Activity.RESULT_CANCELED, null);

            View overlay = overlay();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
            // The overlay is measured at its window width with an unspecified height and then laid
            // out, so the list creates its item views and the view gets a real width.
            overlay.measure(View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY), 0);
            overlay.layout(0, 0, overlay.getMeasuredWidth(), overlay.getMeasuredHeight());
            RecyclerView keys = overlay.findViewById(R.id.rc_float);
            assertEquals(5, keys.getAdapter().getItemCount()); // the simple keys without the section keys
            // Position 2 in the floating list must send code 203.
            keys.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals("KEYBOARD:203", host.next());

            // Dragged to the right and let go, it springs to the right edge.
            drag(overlay, 100, 10);
            // After moving 100 px right and letting go, the overlay must end flush with the right
            // edge; on a 1080 px wide screen with a 200 px wide overlay, x would be 880.
            assertEquals(app.getResources().getDisplayMetrics().widthPixels - overlay.getWidth(), params.x);

            // Clicking the switch again must remove the overlay window.
            view(R.id.sb_float).performClick();
            assertTrue(windows().isEmpty());
        }
    }

    @Test
    public void refusedOverlayToastsOrOpensTheSettingsWhenRefusedForGood() {
        ShadowSettings.setCanDrawOverlays(false);
        ShadowActivity screen = shadowOf(activity);

        // This device has no overlay settings page: the app can't ask, and sends the user to its details page.
        view(R.id.sb_float).performClick();
        assertEquals("被永久拒绝授权，请手动授予悬浮窗权限", ShadowToast.getTextOfLatestToast());
        Intent settings = screen.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());

        // Back from the overlay settings page without a grant.
        view(R.id.sb_float).performClick();
        addOverlaySettingsPage();
        view(R.id.sb_float).performClick();
        // A CANCELED result while still not allowed to draw overlays must toast and add no overlay
        // window.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("获取悬浮窗权限失败", ShadowToast.getTextOfLatestToast());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void backLeavesAndClosesTheClient() throws Exception {
        try (UdpHost host = new UdpHost(HOST_PORT)) {
            connect(host);
            EventLoopGroup client = clientLoop();
            // Back finishes the screen, and taking the controller through pause, stop and destroy
            // must shut down the client's event loop.
            view(R.id.ll_back).performClick();
            assertTrue(activity.isFinishing());
            controller.pause().stop().destroy();
            assertTrue(client.isShuttingDown());
        }
    }

    /** Scans the host's address (this machine) and confirms: the client announces itself with "1". */
    private void connect(UdpHost host) throws Exception {
        view(R.id.tv_connect).performClick();
        ShadowActivity screen = shadowOf(activity);
        ShadowActivity.IntentForResult scan = screen.getNextStartedActivityForResult();
        assertEquals(QRCodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan must target the QR scan screen with request code 1003, and receiveResult
        // answers that request with the loopback address, so the client reaches the local
        // listener.
        assertEquals(1003, scan.requestCode);
        screen.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "127.0.0.1"));

        // The message view comes from the dialog library's resources, while the confirm button
        // uses the app's own id.
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.hb.dialog.R.id.message);
        assertEquals("主机IP：127.0.0.1，确认连接？", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        // Idling runs the main-thread work the connect posted before the listener is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("KEYBOARD:1", host.next());
    }

    /** The event loop of the screen's UDP client, which destory shuts down. */
    private EventLoopGroup clientLoop() {
        // Reads the private mNettyClient field and then its group field by reflection, so renaming
        // either field breaks these tests.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mNettyClient"), "group");
    }

    private void addOverlaySettingsPage() {
        ResolveInfo page = new ResolveInfo();
        page.activityInfo = new ActivityInfo();
        page.activityInfo.applicationInfo = new ApplicationInfo();
        // The resolve info is registered for the exact intent the screen asks with, the overlay
        // permission action plus this package's URI, so that request counts as answerable.
        page.activityInfo.packageName = page.activityInfo.applicationInfo.packageName = "com.android.settings";
        page.activityInfo.name = "com.android.settings.OverlaySettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + app.getPackageName())), page);
    }

    /** The windows shown over other apps. */
    private List<View> windows() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE));
        List<View> overlays = new ArrayList<>();
        for (View window : windows.getViews()) {
            // Only overlay-type windows are kept, which leaves out the activity's own window.
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(window);
            }
        }
        return overlays;
    }

    private View overlay() {
        // Exactly one overlay must exist before it is returned.
        assertEquals(1, windows().size());
        return windows().get(0);
    }

    /** Touches the view, moves the finger by (dx, dy) and lets go; then lets the spring run. */
    private void drag(View view, int dx, int dy) {
        long now = SystemClock.uptimeMillis();
        // All three events carry the same timestamp and start from (200, 5), so the move is
        // exactly (dx, dy).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200 + dx, 5 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200 + dx, 5 + dy, 0));
        // One second of main-looper time lets the spring animation reach its end before the
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private RecyclerView grid(int id) {
        return activity.findViewById(id);
    }

    /** Taps the key at the position in the grid, after the screen has laid it out. */
    private void tap(int gridId, int position) {
        // Idling first lets the grid lay out and bind its holders; before that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        grid(gridId).findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
