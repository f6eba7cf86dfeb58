/*
 * Walks ConfigActivity's form through every gate before it returns a result. On start it must
 * request four permissions. It must refuse with a toast while the URL is empty or the bitrate
 * doesn't fit an int. It must keep refusing until every permission is granted. Then it finishes
 * with LIVE and a PublishParam built from the form. Every simulated answer reuses the request code
 * of the first request.
 */
package com.wn.livestreamingcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.netease.LSMediaCapture.lsMediaCapture;
import com.wn.doujia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    @Test
    public void formReturnsThePublishParamOnceItsPermissionsAreGranted() {
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The request made during setup. Its code and permission list are reused for the answers
        // below.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(request.requestedPermissions));

        // With an empty form, the URL check fails first.
        activity.findViewById(R.id.main_start_game).performClick();
        assertEquals("请输入推流服务器地址", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.main_push_url)).setText(" rtmp://push.example/live/ ");
        ((EditText) activity.findViewById(R.id.main_push_key)).setText("key1 ");
        // more than an int holds
        ((EditText) activity.findViewById(R.id.main_bitrate)).setText("99999999999");
        // The URL and key are now filled in, so this click reaches the bitrate check, which
        // rejects a value too large to parse.
        activity.findViewById(R.id.main_start_game).performClick();
        assertEquals("请输入码率", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.main_bitrate)).setText("600");
        // The 720 button selects SUPER_HIGH, as the final assertions show.
        activity.findViewById(R.id.main_size_720).performClick();
        activity.findViewById(R.id.main_fps15).performClick();
        // Clicking qos turns it on and records the string tag "true". qos_fast then makes the
        // encode mode 1.
        activity.findViewById(R.id.main_qos).performClick();
        activity.findViewById(R.id.main_qos_fast).performClick();
        assertEquals("true", activity.findViewById(R.id.main_qos).getTag());

        activity.findViewById(R.id.main_start_game).performClick();
        // The form is valid but no permission answer has arrived yet, so start still refuses.
        assertEquals("请先允许app所需要的权限", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // a cancelled request brings no results, and grants nothing
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        // The reset makes the next assertion prove that a new toast was shown, not the old one
        // left over.
        ShadowToast.reset();
        activity.findViewById(R.id.main_start_game).performClick();
        assertEquals("请先允许app所需要的权限", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // One PERMISSION_GRANTED for each requested permission, in the same order.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        activity.findViewById(R.id.main_start_game).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(ConfigActivity.LIVE, shadow.getResultCode());
        ConfigActivity.PublishParam param =
                (ConfigActivity.PublishParam) shadow.getResultIntent().getSerializableExtra("data");
        assertEquals("rtmp://push.example/live/key1", param.pushUrl);
        assertEquals(600, param.bitrate);
        assertEquals(lsMediaCapture.VideoQuality.SUPER_HIGH, param.videoQuality);
        assertEquals(15, param.fps);
        assertTrue(param.qosEnable);
        assertEquals(1, param.qosEncodeMode);
    }
}
