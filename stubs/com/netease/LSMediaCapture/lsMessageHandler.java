// Stand-in for the NetEase live-streaming SDK's message callback (the SDK is not served by any registry).
package com.netease.LSMediaCapture;

public interface lsMessageHandler {
    void handleMessage(int msgType, Object obj);
}
