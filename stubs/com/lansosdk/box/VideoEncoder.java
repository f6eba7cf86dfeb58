// Stand-in for the LanSo SDK's frame encoder: H.264 through MediaCodec, written to an MP4 file by
// MediaMuxer. Frames are NV12 (semi-planar YUV 4:2:0). AudioFeedTask uses the same codec-to-file
// path for its AAC track through open().
package com.lansosdk.box;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoEncoder {
    private static final long TIMEOUT_US = 10000;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private MediaCodec codec;
    private MediaMuxer muxer;
    private int track = -1;
    private int rotateAngle;
    private long lastPtsUs;
    private boolean finished;

    public void setup(int width, int height, int fps, int bitrate, String outPath) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, width * height * 3 / 2);
        open(format, outPath);
    }

    void open(MediaFormat format, String outPath) throws IOException {
        codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /** Rotation written into the file (0, 90, 180 or 270). */
    public void setRotateAngle(int angle) {
        rotateAngle = angle;
    }

    public boolean isReady() {
        return codec != null && !finished;
    }

    /** Takes what the codec has encoded so far, so that it has room for the next frame. */
    public void beginFrame() {
        drain(false);
    }

    public void pushFrame(byte[] frame, long ptsUs) {
        queue(frame, ptsUs, 0);
        lastPtsUs = ptsUs;
        drain(false);
    }

    /** Ends the stream and writes the rest of it. */
    public void finish() {
        queue(null, lastPtsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        drain(true);
        finished = true;
    }

    public void release() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        if (muxer != null) {
            if (track >= 0) {
                muxer.stop();
            }
            muxer.release();
            muxer = null;
        }
    }

    private void queue(byte[] data, long ptsUs, int flags) {
        int index;
        while ((index = codec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
            drain(false);
        }
        ByteBuffer buffer = codec.getInputBuffer(index);
        buffer.clear();
        if (data != null) {
            buffer.put(data);
        }
        codec.queueInputBuffer(index, 0, data == null ? 0 : data.length, ptsUs, flags);
    }

    private void drain(boolean untilEnd) {
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                muxer.setOrientationHint(rotateAngle);
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (info.size > 0 && track >= 0 && !config) {
                    muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && !untilEnd) {
                return;
            }
        }
    }
}
