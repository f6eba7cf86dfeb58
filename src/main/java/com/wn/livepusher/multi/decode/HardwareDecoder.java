/*
 * Decodes H.264 chunks with MediaCodec and renders the frames straight onto a Surface. The
 * constructor hands the size, Contants.VBITRATE and Contants.FRAMERATE to DecodeManager and stores
 * the surface and rotation. Only then does it call initDecode, because the rotation is baked into
 * the format there. Each onDecodeData call queues one chunk and renders at most one decoded frame,
 * and destory stops and releases the codec.
 */
package com.wn.livepusher.multi.decode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.wn.livepusher.multi.Contants;
import com.wn.livepusher.multi.base.DecodeManager;

import java.nio.ByteBuffer;

public class HardwareDecoder extends DecodeManager {

    protected Surface surface;
    protected MediaCodec vDeCodec = null;
    protected MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * The default of 90 is replaced by the constructor argument before initDecode reads it.
     */
    protected int rotate = 90;

    public HardwareDecoder(Surface surface, int rotate, int width, int height) {
        super(width, height, Contants.VBITRATE, Contants.FRAMERATE);
        this.surface = surface;
        this.rotate = rotate;
        // The codec is started here; on failure the exception is printed and vDeCodec is left
        // null, so onDecodeData drops the data.
        initDecode();
    }

    @Override
    protected void initDecode() {
        MediaFormat outputFormat =
                MediaFormat.createVideoFormat(Contants.VIDEO_FORMAT_H264, vWidth, vHeight);
        // Rotation is fixed once the codec is configured; updateRotate does nothing, so a new
        // rotation needs a new decoder.
        outputFormat.setInteger(MediaFormat.KEY_ROTATION, rotate);
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, vBitrate);
        outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, vFrameRate);
        outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, Contants.IFRAME_INTERVAL);
        outputFormat.setInteger(MediaFormat.KEY_BITRATE_MODE,
                MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        try {
            vDeCodec = MediaCodec.createDecoderByType(Contants.VIDEO_FORMAT_H264);
            // Passing the surface makes decoded frames render there instead of being read back as
            // bytes; flags 0 configures a decoder, not an encoder.
            vDeCodec.configure(outputFormat, surface, null, 0);
            vDeCodec.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing a half-created codec leaves vDeCodec null, so onDecodeData returns early
            // instead of using a broken codec.
            if (vDeCodec != null) {
                vDeCodec.release();
                vDeCodec = null;
            }
        }
    }

    @Override
    public void updateRotate(int rotation) {
    }

    @Override
    public void destory() {
        // The null check lets destory run twice; afterwards onDecodeData returns at once.
        if (vDeCodec != null) {
            vDeCodec.stop();
            vDeCodec.release();
            vDeCodec = null;
        }
    }

    @Override
    public void onDecodeData(byte[] data) {
        if (vDeCodec == null) {
            return;
        }
        ByteBuffer[] inputBuffers = vDeCodec.getInputBuffers();
        // With a zero timeout this returns a negative index at once when no input buffer is free;
        // the chunk is then dropped, not retried.
        int inputBufferIndex = vDeCodec.dequeueInputBuffer(Contants.DEFAULT_TIMEOUT_US);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            try {
                // The chunk must fit in the buffer's remaining capacity.
                inputBuffer.put(data);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Every chunk is queued with presentation time 0 and no flags, covering data.length
            // bytes from offset 0.
            vDeCodec.queueInputBuffer(inputBufferIndex, 0, data.length, 0, 0);
        }

        // Negative results, such as try-again or format-changed, are ignored; only one frame is
        // drained per call, so output can trail input.
        int outputBufferIndex = vDeCodec.dequeueOutputBuffer(info, Contants.DEFAULT_TIMEOUT_US);
        if (outputBufferIndex >= 0) {
            // true renders the frame to the surface and returns the buffer to the codec.
            vDeCodec.releaseOutputBuffer(outputBufferIndex, true);
        }
    }
}
