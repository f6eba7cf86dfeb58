/*
 * Checks that a QR code seen by the scan screen's camera comes back to its caller as text. Camera
 * permission is granted before the activity is built, because the screen is set up in that one
 * build call. A luminance frame holding a generated QR code is then handed straight to the
 * analyzer the screen registered with the shadowed camera classes. The test expects the screen to
 * finish with RESULT_OK and the decoded text in its result intent.
 */
package com.wn.livepusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.king.zxing.CameraScan;
import com.king.zxing.util.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraShadows.ShadowImageAnalysis.class, CameraShadows.ShadowProcessCameraProvider.class},
        instrumentedPackages = {"androidx.camera.core", "androidx.camera.lifecycle"})
public class QRCodeScanActivityTest {

    @Test
    public void aScannedCodeComesBackToTheCallerAsText() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        // The analyzer is kept in a static field shared across tests, so it is reset before the
        // activity is built and only this activity can set it.
        CameraShadows.analyzer = null;
        QRCodeScanActivity activity = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();

        // The camera sees the host's code (as the settings sheet draws it) in the middle of a white frame.
        int size = 160;
        // The frame is twice the code's width so the code can sit centred with a white border on
        // every side: for size 160 the frame is 320 and the code covers columns and rows 80 to
        // 239.
        int frame = 2 * size;
        Bitmap code = CodeUtils.createQRCode("192.168.1.8", size);
        int[] pixels = new int[size * size];
        code.getPixels(pixels, 0, size, 0, 0, size, size);
        byte[] luminance = new byte[frame * frame];
        // 255 is full white in an 8-bit luminance plane, so every pixel outside the code reads as
        // background.
        Arrays.fill(luminance, (byte) 255);
        for (int i = 0; i < pixels.length; i++) {
            // Pixel i lies at row i / size and column i % size and is shifted by size / 2 on both
            // axes; for i = 161 that is row 1 and column 1, stored at index 81 * 320 + 81. The
            // code's pixels are black or white, so the green channel alone gives their brightness.
            luminance[(size / 2 + i / size) * frame + size / 2 + i % size] = (byte) Color.green(pixels[i]);
        }
        CameraShadows.awaitAnalyzer().analyze(CameraShadows.frame(frame, frame, 90, CameraShadows.plane(luminance, frame, 1)));
        // Idling the main looper runs any work the analysis posted to the main thread before the
        // finish and the result are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("192.168.1.8", CameraScan.parseScanResult(shadowOf(activity).getResultIntent()));
    }
}
