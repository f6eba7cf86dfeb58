/*
 * Checks the static setup and probes of LanSoEditorBox under Robolectric. It covers init storing
 * the context and app id, and the CPU name read from /proc/cpuinfo. It also covers the temp-file
 * directory shared with TempFileManager, the edit-mode and software-decoder switches, and the
 * file-exists check. The camera and microphone probes are driven by Robolectric's camera and
 * audio-record shadows. The box keeps its state in static fields shared by all tests, so the
 * microphone source is reset after every test.
 */
package com.lansosdk.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class LanSoEditorBoxTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs after each test, so a failed assertion in the microphone test cannot leave later tests
     * with a microphone whose reads fail.
     */
    @After
    public void microphoneBack() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void initKeepsTheContextTheAppIdAndTheCpuLevel() {
        LanSoEditorBox.init(app, "app-1");
        assertSame(app, LanSoEditorBox.context);
        assertEquals("app-1", DeviceInfo.appId);
        // The CPU level in the info string is the processor count the JVM reports, so an
        // eight-core host must show getCPULevel:8; in it.
        assertTrue(LanSoEditorBox.getBoxInfo().contains("getCPULevel:" + Runtime.getRuntime().availableProcessors() + ";"));
    }

    @Test
    public void cpuNameIsTheFirstHardwareLineOfCpuinfoReadOnceAndKirinOnlyWhenItSaysSo() throws Exception {
        // The expected name is the first whole line containing Hardware, or unknown when the file
        // has no such line.
        String expected = "unknown";
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.contains("Hardware")) {
                    expected = line;
                    break;
                }
            }
        }
        String name = LanSoEditorBox.getCpuName();
        assertEquals(expected, name);
        // assertSame shows that the second call returns the very same String instance, so the name
        // is read once and kept.
        assertSame(name, LanSoEditorBox.getCpuName());
        assertEquals(expected.contains("Kirin"), LanSoEditorBox.isQiLinSoC());
    }

    @Test
    public void tempDirEditModeAndSoftDecoderSettingsReachTheBox() throws Exception {
        LanSoEditorBox.init(app, "app-1");
        File dir = new File(app.getCacheDir(), "box-temp");
        LanSoEditorBox.setTempFileDir(dir.getPath());
        assertEquals(dir.getPath(), LanSoEditorBox.getTempFileDir());
        // A file created at the path TempFileManager hands out lands in the directory just set, so
        // the two share that setting; deleteDefaultDirFiles then empties it.
        new FileWriter(TempFileManager.newTempFilePath()).append("x").close();
        assertEquals(1, dir.list().length);
        LanSoEditorBox.deleteDefaultDirFiles();
        assertEquals(0, dir.list().length);

        int mode = LanSoEditorBox.getEditModeValue();
        LanSoEditorBox.setEditMode();
        // Only a change of value is checked, not which value setEditMode picks.
        assertNotEquals(mode, LanSoEditorBox.getEditModeValue());

        LanSoEditorBox.setOnlySoftWareDecoder(true);
        assertTrue(SoftwareDecoderConfig.onlySoftwareDecoder);
        LanSoEditorBox.setOnlySoftWareDecoder(false);
        assertFalse(SoftwareDecoderConfig.onlySoftwareDecoder);
    }

    @Test
    public void fileExistWantsAFileWithContent() throws Exception {
        // An existing but zero-length file counts as absent; only a file with content makes
        // fileExist true, and null is answered false rather than thrown on.
        File empty = new File(app.getFilesDir(), "empty.mp4");
        assertTrue(empty.createNewFile());
        File full = new File(app.getFilesDir(), "full.mp4");
        new FileWriter(full).append("data").close();

        assertFalse(LanSoEditorBox.fileExist(null));
        assertFalse(LanSoEditorBox.fileExist(new File(app.getFilesDir(), "none.mp4").getPath()));
        assertFalse(LanSoEditorBox.fileExist(empty.getPath()));
        assertTrue(LanSoEditorBox.fileExist(full.getPath()));
    }

    @Test
    public void cameraProbeOpensTheFirstCameraAndFindsItUsable() {
        assertTrue(LanSoEditorBox.cameraIsCanUse());
        // The probe opens camera id 0, and the shadow records that id.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void microphoneProbeIsFalseOnlyWhileNothingCanBeRecorded() {
        assertTrue(LanSoEditorBox.checkMicPermission(app));
        // A source whose reads return -1 makes every read fail, which the probe reports as false;
        // clearing the source brings back the shadow's working one and a true answer.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                return -1;
            }
        });
        assertFalse(LanSoEditorBox.checkMicPermission(app));
        ShadowAudioRecord.clearSource();
        assertTrue(LanSoEditorBox.checkMicPermission(app));
    }

    @Test
    public void alphaWhiteFilterIsABaseFilter() {
        BaseFilter filter = new BridaTixAlphaWhiteFilter();
        // The direct superclass must be BaseFilter itself, not some other subclass of it.
        assertSame(BaseFilter.class, filter.getClass().getSuperclass());
    }
}
