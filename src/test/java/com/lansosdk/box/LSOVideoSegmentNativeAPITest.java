/*
 * Checks the Java side of LSOVideoSegmentNativeAPI: copying the model assets in setLicense,
 * picking the level and abi in init, waiting on the load, mapping rotations, and handling calls
 * that get no licence. Each native call logs under the tag TLYunSegment, and the tests read the
 * last message to see what arguments reached the binding. supportNPU is static, so it is reset
 * after every test.
 */
package com.lansosdk.box;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The segmentation binding's stand-in refuses every licence key: these tests start there. The
 * package is instrumented so that Robolectric takes System.loadLibrary, as it does for the
 * framework's native libraries: the binding's library can't be had off the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lansosdk.box")
public class LSOVideoSegmentNativeAPITest {
    private final LSOVideoSegmentNativeAPI api = new LSOVideoSegmentNativeAPI();

    @After
    public void useNoNpu() {
        LSOVideoSegmentNativeAPI.supportNPU = false;
    }

    private static List<ShadowLog.LogItem> refusals() {
        // Every message the binding has logged under its tag, oldest first.
        return ShadowLog.getLogsForTag("TLYunSegment");
    }

    private static String lastRefusal() {
        return refusals().get(refusals().size() - 1).msg;
    }

    @Test
    public void setLicenseCopiesBothModelAssetsAndHandsTheirPathsToTheLoaderAfterTheRefusedKey() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Copies both named assets into the files directory and hands their paths on with the key.
        LSOVideoSegmentNativeAPI.setLicense(app, "key", "segment_model.bin", "segment_proto.txt");

        assertFalse(api.isSupportNPU());
        for (String name : new String[]{"segment_model.bin", "segment_proto.txt"}) {
            try (InputStream asset = app.getAssets().open(name)) {
                assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(app.getFilesDir(), name).toPath()));
            }
        }
        assertEquals("licence key refused", lastRefusal());
        // With the key refused, init fails with -1, and the loader has been given the copied
        // model's path.
        assertEquals(-1, api.init(5));
        assertTrue(lastRefusal().contains(new File(app.getFilesDir(), "segment_model.bin").getPath()));
    }

    @Test
    public void initClampsTheLevelRaisesItToSevenOnTheNpuAndLoadsAgainAfterAFailedLoad() {
        // Pairs of requested and passed level: 0 becomes 1, 15 becomes 10, and 4 is kept, so
        // levels are clamped to 1 through 10.
        int[][] openClLevels = {{0, 1}, {15, 10}, {4, 4}};
        for (int[] level : openClLevels) {
            api.init(level[0]);
            assertTrue(lastRefusal().endsWith("abi 1, level " + level[1]));
            // Released after each init so the next init starts a new load.
            api.release();
        }
        LSOVideoSegmentNativeAPI.supportNPU = true;
        assertTrue(api.isSupportNPU());
        // On the NPU the abi becomes 2 and a level of 3 is raised to 7.
        api.init(3);
        assertTrue(lastRefusal().endsWith("abi 2, level 7"));

        // The earlier load failed, so init loads again and passes 9 through unchanged.
        assertEquals(-1, api.init(9));
        assertTrue(lastRefusal().endsWith("abi 2, level 9"));
    }

    @Test
    public void anInterruptedWaitForTheLoadKeepsTheInterruptAndTheNextCallWaitsAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File filesDir = new File(app.getCacheDir(), "slow");
        CountDownLatch go = new CountDownLatch(1);
        // getFilesDir blocks until the latch opens. Because setLicense returns while it is still
        // blocked, the copy and load run on another thread.
        Context slow = new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                try {
                    go.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return filesDir;
            }
        };
        LSOVideoSegmentNativeAPI.setLicense(slow, "key", "segment_model.bin", "segment_proto.txt");

        // The thread is interrupted before isSupportNPU waits on the load. The wait ends early,
        // and Thread.interrupted shows the flag was kept and clears it.
        Thread.currentThread().interrupt();
        api.isSupportNPU();
        assertTrue(Thread.interrupted());
        go.countDown();
        // The load is released only now; init waits again and sees the files directory from the
        // wrapper.
        api.init(5);
        assertTrue(lastRefusal().contains(new File(filesDir, "segment_model.bin").getPath()));
    }

    @Test
    public void segmentNv21DataMapsDegreesToRotationCodesAndPassesOthersOn() {
        // Pairs of degrees and code: 90 becomes 7, 270 becomes 5, 180 becomes 3, and any other
        // value is passed through. Six bytes is one 2x2 NV21 frame, 4 luma plus 2 chroma.
        int[][] rotations = {{90, 7}, {270, 5}, {180, 3}, {45, 45}, {5, 5}};
        for (int[] rotation : rotations) {
            assertNull(api.segmentNv21Data(new byte[6], 2, 2, rotation[0]));
            assertTrue(lastRefusal(), lastRefusal().endsWith("rotation " + rotation[1]));
        }
    }

    @Test
    public void rgbaSegmentationGivesNoMaskWithoutResultsAndWidthAndReleaseComeFromTheBinding() {
        // With no results, segmentRgba returns null, and the binding logs that no licence was
        // held.
        assertNull(api.segmentRgba(new byte[16]));
        assertEquals("no licence: rgba not segmented", lastRefusal());
        assertEquals(0, api.getWidth());
        assertEquals(0, api.release());
    }
}
