package com.wn.livepusher.multi.base;

/**
 * Base of the host's video decoders. The constructor only keeps the format: a subclass calls
 * initDecode once its own fields are set.
 */
public abstract class DecodeManager {
    protected int vWidth;
    protected int vHeight;
    protected int vBitrate;
    protected int vFrameRate;

    public DecodeManager(int width, int height, int bitrate, int frameRate) {
        vWidth = width;
        vHeight = height;
        vBitrate = bitrate;
        vFrameRate = frameRate;
    }

    protected abstract void initDecode();

    public abstract void updateRotate(int rotation);

    public abstract void destory();

    public abstract void onDecodeData(byte[] data);
}
