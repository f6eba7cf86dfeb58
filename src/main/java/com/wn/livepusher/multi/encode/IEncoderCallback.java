package com.wn.livepusher.multi.encode;

public interface IEncoderCallback {
    void onEncodeCallback(byte[] data);
}
