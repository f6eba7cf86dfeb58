// Stand-in for the bytedance Hume SDK, which no registry serves. The real one reads the Douyin ad
// channel that the ad platform writes into an APK's signing block; no such block is written into
// this build, so its answer is "", as the SDK's is for an APK without one. It counts the calls.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    private static int calls;

    public static synchronized String getChannel(Context context) {
        calls++;
        return "";
    }

    public static synchronized int getCalls() {
        return calls;
    }
}
