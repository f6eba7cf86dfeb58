/*
 * Writes switch_config.json into Constant.EXTERNAL_FILE_PATH, then checks that
 * TestBeautyControlView.setupBeauty inflates its panel through a ViewStub. It also checks that the
 * file's values are copied into static switches on BaseCameraRenderer and SwitchConfig. The
 * panel's switch is then changed and saved, and one frame goes through renderOnGPU to see what the
 * renderer picked up.
 */
package com.faceunity.fulivedemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.example.faceunitytest.R;
import com.faceunity.fulivedemo.renderer.BaseCameraRenderer;
import com.faceunity.fulivedemo.ui.SwitchConfig;
import com.faceunity.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class TestBeautyControlViewTest {

    @Test
    public void setupReadsTheSwitchFileAndTheFirstFrameTakesTheSavedBeautyChoice() throws IOException {
        File dir = new File(Constant.EXTERNAL_FILE_PATH);
        // The directory may already exist from an earlier run, so either outcome passes.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileWriter writer = new FileWriter(new File(dir, "switch_config.json"))) {
            // A value of 1 turns on each named switch; the hair key is left out so its switch
            // stays false.
            writer.write("{\"draw_landmarks\":1,\"makeup_import_file\":1,\"video_record_duration\":5000}");
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ViewStub stub = new ViewStub(activity);
        // The stub is given a parent so it has somewhere to inflate into; the inflated switch is
        // later found from that parent.
        parent.addView(stub);

        TestBeautyControlView beauty = new TestBeautyControlView();
        beauty.setupBeauty(activity, stub);
        assertTrue(BaseCameraRenderer.ENABLE_DRAW_LANDMARKS);
        assertTrue(SwitchConfig.ENABLE_LOAD_EXTERNAL_FILE_TO_MAKEUP);
        assertFalse(SwitchConfig.ENABLE_LOAD_EXTERNAL_FILE_TO_HAIR);
        assertEquals(5000, SwitchConfig.VIDEO_RECORD_DURATION);
        beauty.setVisibility(View.GONE);
        assertEquals(View.GONE, beauty.getVisibility());

        // The panel's choice is saved, and the first camera frame reads it back. The licence is
        // refused, so the frame's texture comes back unchanged.
        ((CompoundButton) parent.findViewById(R.id.fu_beauty_switch)).setChecked(false);
        beauty.saveBeautyParams();
        // Texture id 7 at 720x1280 goes in and the same id comes back.
        assertEquals(7, beauty.renderOnGPU(7, 720, 1280));
        assertFalse(beauty.mFURenderer.isLicensed());
        assertFalse(beauty.mFURenderer.isBeautificationOn());
    }
}
