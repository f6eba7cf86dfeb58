// Stand-in for the LanSo SDK's media probe: reads the track formats with MediaExtractor.
package com.lansosdk.box;

import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

public class MediaInfo {
    public final String filePath;
    /** Pixel format name of the video track, or null when the container does not say. */
    public String vPixelFmt;
    /** Video duration in seconds. */
    public float vDuration;
    public int vWidth;
    public int vHeight;
    public float vFrameRate;
    public float vRotateAngle;
    private boolean hasVideo;
    private boolean hasAudio;

    public MediaInfo(String path) {
        this.filePath = path;
    }

    public boolean prepare() {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(filePath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/") && !hasVideo) {
                    hasVideo = true;
                    vWidth = (int) number(format, MediaFormat.KEY_WIDTH);
                    vHeight = (int) number(format, MediaFormat.KEY_HEIGHT);
                    vDuration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) / 1e6f : 0;
                    vFrameRate = number(format, MediaFormat.KEY_FRAME_RATE);
                    vRotateAngle = number(format, MediaFormat.KEY_ROTATION);
                    vPixelFmt = pixelFormat(format);
                } else if (mime.startsWith("audio/")) {
                    hasAudio = true;
                }
            }
            return hasVideo || hasAudio;
        } catch (IOException | RuntimeException e) {
            LSOLog.e("MediaInfo cannot read " + filePath, e);
            return false;
        } finally {
            extractor.release();
        }
    }

    private static float number(MediaFormat format, String key) {
        if (!format.containsKey(key)) {
            return 0;
        }
        try {
            return format.getInteger(key);
        } catch (ClassCastException e) {
            return format.getFloat(key);
        }
    }

    private static String pixelFormat(MediaFormat format) {
        if (!format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
            return null;
        }
        int color = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
        if (color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
            boolean full = format.containsKey(MediaFormat.KEY_COLOR_RANGE)
                    && format.getInteger(MediaFormat.KEY_COLOR_RANGE) == MediaFormat.COLOR_RANGE_FULL;
            return full ? "yuvj420p" : "yuv420p";
        }
        return color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar ? "nv12" : "color" + color;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public int getWidth() {
        return vWidth;
    }

    public int getHeight() {
        return vHeight;
    }

    @Override
    public String toString() {
        return "MediaInfo " + filePath + " video:" + hasVideo + " " + vWidth + "x" + vHeight + " " + vPixelFmt
                + " " + vDuration + "s " + vFrameRate + "fps rotate " + vRotateAngle + " audio:" + hasAudio;
    }
}
