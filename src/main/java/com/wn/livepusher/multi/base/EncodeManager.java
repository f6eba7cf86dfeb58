package com.wn.livepusher.multi.base;

import com.wn.livepusher.multi.encode.IEncoderCallback;

/**
 * Base of the senders' video encoders: raw frames in through onEncodeData, encoded chunks out
 * through the callback.
 */
public abstract class EncodeManager {
    protected int vWidth;
    protected int vHeight;
    protected int vBitrate;
    protected int vFrameRate;
    protected IEncoderCallback encoderCallback;

    public EncodeManager(int width, int height, int bitrate, int frameRate) {
        vWidth = width;
        vHeight = height;
        vBitrate = bitrate;
        vFrameRate = frameRate;
    }

    public void setEncodeCallback(IEncoderCallback callback) {
        encoderCallback = callback;
    }

    public abstract void onEncodeData(byte[] yuv);

    public abstract void destory();
}
