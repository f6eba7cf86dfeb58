// Stand-in for the bytedance Hume SDK, which no registry serves. The real one reads the Douyin ad
// channel that the ad platform writes into an APK's signing block; no such block is written into
// this build, so its answer is "", as the SDK's is for an APK without one.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
