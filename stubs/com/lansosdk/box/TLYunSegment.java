// Stand-in for the native AI portrait segmentation binding (libTLYunSegment), which is a licence
// check: it always refuses the key, so no model loads and no frame is segmented. Each refused call
// is logged with what it was asked.
package com.lansosdk.box;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

public class TLYunSegment {
    private static final String TAG = "TLYunSegment";
    private static final int REFUSED = -1;

    public static int yun0(Context context, AssetManager assets, String key) {
        Log.w(TAG, "licence key refused");
        return REFUSED;
    }

    public static int yun1(String modelPath, String protoPath, int abi, int level) {
        Log.w(TAG, "no licence: model " + modelPath + " not loaded, abi " + abi + ", level " + level);
        return REFUSED;
    }

    public static int yun12() {
        return 0;
    }

    public static int yun2() {
        return 0;
    }

    public static TLYunImageInfo[] yun3(byte[] nv21, int width, int height, int rotation, boolean flag) {
        Log.w(TAG, "no licence: nv21 " + width + "x" + height + " not segmented, rotation " + rotation);
        return new TLYunImageInfo[0];
    }

    public static TLYunImageInfo[] yun31(byte[] rgba, boolean flag) {
        Log.w(TAG, "no licence: rgba not segmented");
        return new TLYunImageInfo[0];
    }
}
