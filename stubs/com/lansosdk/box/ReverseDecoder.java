// Stand-in for the LanSo SDK's reverse decoder: takes the video's frames from the last to the
// first with MediaMetadataRetriever.getFrameAtTime, one frame time per 1/frame-rate, and hands
// each out as NV12 (semi-planar YUV 4:2:0) at the video's size.
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class ReverseDecoder {
    private final MediaInfo info;
    private MediaMetadataRetriever retriever;
    private int nextFrame = -1;
    private Bitmap frame;
    private long frameTimeUs;
    private volatile boolean cancelled;

    public ReverseDecoder(MediaInfo info) {
        this.info = info;
    }

    public boolean prepare() {
        if (info == null || !info.hasVideo() || info.vFrameRate <= 0) {
            return false;
        }
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(info.filePath);
        } catch (RuntimeException e) {
            LSOLog.e("ReverseDecoder cannot open " + info.filePath, e);
            return false;
        }
        nextFrame = (int) (info.vDuration * info.vFrameRate) - 1;
        return nextFrame >= 0;
    }

    public boolean isEnd() {
        return cancelled || nextFrame < 0;
    }

    /** Takes the next frame back in time; false when it cannot be had. */
    public boolean decodeFrame() {
        if (isEnd()) {
            return false;
        }
        frameTimeUs = (long) (nextFrame-- * 1e6 / info.vFrameRate);
        frame = retriever.getFrameAtTime(frameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST);
        return frame != null;
    }

    /** Writes the frame taken last into yuv420 and gives its time in the video. */
    public long readFrame(byte[] yuv420) {
        int width = info.vWidth;
        int height = info.vHeight;
        Bitmap bitmap = frame.getWidth() == width && frame.getHeight() == height
                ? frame : Bitmap.createScaledBitmap(frame, width, height, true);
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int uv = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = argb[y * width + x];
                int r = (p >> 16) & 0xff;
                int g = (p >> 8) & 0xff;
                int b = p & 0xff;
                yuv420[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0 && y / 2 < height / 2 && x / 2 < width / 2) {
                    int i = uv + (y / 2) * (width / 2) * 2 + (x / 2) * 2;
                    yuv420[i] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv420[i + 1] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return frameTimeUs;
    }

    public long getDurationUs() {
        return (long) (info.vDuration * 1e6);
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                LSOLog.e("ReverseDecoder release", e);
            }
            retriever = null;
        }
    }

    public void releaseBuffers() {
        frame = null;
    }
}
