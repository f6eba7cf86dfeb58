/*
 * Registers MediaFormat tracks under paths with ShadowMediaExtractor, then checks how
 * LSOVideoOption probes them: its paths, its size, its colour format rules and its crop to
 * multiples of 4. It also checks how the setters check and clamp crop, cut, scale, rotation,
 * volume, looping and listeners. option1280x720 supplies the 2.5 s, 1280x720 planar YUV420 clip
 * that the setter tests start from.
 */
package com.lansosdk.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class LSOVideoOptionTest {
    /**
     * 2.5 s in microseconds, the upper limit the cut setters clamp to.
     */
    private static final long DURATION_US = 2_500_000;

    /** A 2.5 s video of the given size and color format (null: the container does not say). */
    static String video(String name, int width, int height, Integer colorFormat) {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setLong(MediaFormat.KEY_DURATION, DURATION_US);
        if (colorFormat != null) {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        }
        String path = "/videos/" + name;
        // The path becomes a data source with this one track and 64 zero bytes of sample data.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, new byte[64]);
        return path;
    }

    private static LSOVideoOption option1280x720() throws Exception {
        return new LSOVideoOption(video("a.mp4", 1280, 720, CodecCapabilities.COLOR_FormatYUV420Planar));
    }

    @Test
    public void probeKeepsAYuv420pVideoAndCropsSidesThatAreNoMultipleOf4() throws Exception {
        LSOVideoOption option = option1280x720();
        assertEquals("/videos/a.mp4", option.getPath());
        // With no separate audio given, the audio path is the video path.
        assertEquals("/videos/a.mp4", option.getAudioPath());
        assertEquals(1280, option.getWidth());
        assertEquals(720, option.getHeight());
        // 1280 and 720 are both multiples of 4, so no crop is set, and with a known colour format
        // no separate track file is made.
        assertFalse(option.cropEnabled);
        assertNull(option.videoPixelNULLPath);

        // 1282 and 722 each leave 2 over a multiple of 4, so the crop keeps the 1280x720 region at
        // the origin.
        LSOVideoOption odd = new LSOVideoOption(video("odd.mp4", 1282, 722, CodecCapabilities.COLOR_FormatYUV420Planar));
        assertTrue(odd.cropEnabled);
        assertEquals(0, odd.cropX);
        assertEquals(0, odd.cropY);
        assertEquals(1280, odd.cropWidth);
        assertEquals(720, odd.cropHeight);
    }

    @Test
    public void badInputThrows() {
        MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/videos/audio.m4a"), audio, new byte[64]);

        assertThrows(FileNotFoundException.class, () -> new LSOVideoOption("/videos/none.mp4"));
        // A missing path and a file with only an audio track both throw FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> new LSOVideoOption("/videos/audio.m4a"));
        Exception e = assertThrows(Exception.class,
                () -> new LSOVideoOption(video("nv12.mp4", 640, 360, CodecCapabilities.COLOR_FormatYUV420SemiPlanar)));
        // Semi-planar YUV420 is refused with a message rather than a FileNotFoundException.
        assertTrue(e.getMessage().startsWith("current not support this color format"));
    }

    @Test
    public void unknownPixelFormatPullsTheVideoTrackIntoItsOwnFile() throws Exception {
        // This is the only test in the file that calls LanSoEditorBox.init; it is called before
        // the option is built.
        LanSoEditorBox.init(RuntimeEnvironment.getApplication(), "app-1");
        LSOVideoOption option = new LSOVideoOption(video("nofmt.mp4", 640, 360, null));
        // With no colour format in the track, the video track is written to a file of its own, and
        // that file is not empty.
        assertTrue(new File(option.videoPixelNULLPath).length() > 0);
    }

    @Test
    public void cropRectIsClampedToTheFrameAndBadStartsAreIgnored() throws Exception {
        LSOVideoOption option = option1280x720();
        // The requested 400x800 at (1000,100) overruns 1280x720. The width is clamped to 1280 -
        // 1000 = 280 and the height to 720 - 100 = 620.
        option.setCropRect(1000, 100, 400, 800);
        assertTrue(option.cropEnabled);
        assertEquals(1000, option.cropX);
        assertEquals(100, option.cropY);
        assertEquals(280, option.cropWidth);
        assertEquals(620, option.cropHeight);

        // A negative x, and a y equal to the frame height, are both ignored, so the earlier crop
        // stays in place.
        option.setCropRect(-4, 0, 100, 100);
        option.setCropRect(0, 720, 100, 100);
        assertEquals(1000, option.cropX);
        assertEquals(280, option.cropWidth);
    }

    @Test
    public void bothCutSettersClampStartAndEndToTheDurationAndMinusOneCutsToTheEnd() throws Exception {
        LSOVideoOption option = option1280x720();
        // Both setters run the same cases. The expected end is column 3 when the second value is a
        // duration and column 4 when it is an end time.
        for (boolean byDuration : new boolean[]{true, false}) {
            // start, duration or end, cut start, cut end with a duration, cut end with an end
            long[][] cases = {
                    {500_000, 1_000_000, 500_000, 1_500_000, 1_000_000},
                    {1_000_000, 2_000_000, 1_000_000, DURATION_US, 2_000_000},
                    {3_000_000, 1_000_000, 0, 1_000_000, 1_000_000},
                    {-1, 9_000_000, 0, DURATION_US, DURATION_US},
                    {500_000, -1, 500_000, DURATION_US, DURATION_US},
            };
            for (long[] c : cases) {
                if (byDuration) {
                    // For example {1000000, 2000000} as a duration ends at 3000000, which is
                    // clamped to 2500000; as an end it stays 2000000. A start past the duration,
                    // or -1, becomes 0, and -1 as the second value means the end of the clip.
                    option.setCutDurationUs(c[0], c[1]);
                } else {
                    option.setCutTimeStartAndEndUs(c[0], c[1]);
                }
                assertTrue(option.cutApplied);
                assertEquals(c[2], option.cutStartUs);
                assertEquals(c[byDuration ? 3 : 4], option.cutEndUs);
            }
        }
    }

    @Test
    public void scaleRotateVolumeLoopingAndFrameListenersAreKeptWhenValid() throws Exception {
        LSOVideoOption option = option1280x720();
        // A zero width is refused, so scaleWidth keeps its unset value of -1.
        option.setScaleSize(0, 360);
        assertEquals(-1, option.scaleWidth);
        option.setScaleSize(640, 360);
        assertEquals(640, option.scaleWidth);
        assertEquals(360, option.scaleHeight);

        option.setRotateAngle(90);
        // 45 is refused and the earlier 90 is kept.
        option.setRotateAngle(45);
        assertEquals(90, option.rotateAngle);

        option.setAudioVolume(0.5f);
        assertEquals(0.5f, option.audioVolume, 0);
        // Muting sets the volume to 0.
        option.setAudioMute();
        assertEquals(0f, option.audioVolume, 0);

        option.setLooping(true);
        assertTrue(option.looping);

        OnBridaTixSDKFrameOutListener sdkListener = new OnBridaTixSDKFrameOutListener() {
        };
        OnCustomFrameOutListener customListener = new OnCustomFrameOutListener() {
        };
        option.setOnBridaTixSDKFrameOutListener(sdkListener);
        option.setOnCustomFrameOutListener(customListener);
        // The listeners are kept by reference, not wrapped.
        assertSame(sdkListener, option.onBridaTixSDKFrameOutListener);
        assertSame(customListener, option.onCustomFrameOutListener);
    }
}
