// Stand-in for the LanSo SDK's device probe: reads the codec list, storage and memory class.
package com.lansosdk.box;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.StatFs;

public class DeviceInfo {
    public static String appId;

    /** The number of CPU cores. */
    public static int getCpuLevel(Context context) {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Whether an H.264 encoder takes semi-planar (NV12) frames. */
    public static boolean isSupportNV21() {
        return encoderTakes(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
    }

    /** Whether an H.264 encoder takes planar (I420) frames. */
    public static boolean isSupportYUV420P() {
        return encoderTakes(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
    }

    private static boolean encoderTakes(int colorFormat) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            for (String type : info.getSupportedTypes()) {
                if (info.isEncoder() && type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    for (int format : info.getCapabilitiesForType(type).colorFormats) {
                        if (format == colorFormat) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** The frame layout that encoded frames are read in. */
    public static String getPixelReadInfo() {
        return isSupportNV21() ? "NV12" : isSupportYUV420P() ? "I420" : "RGBA";
    }

    /** Free external storage in MB. */
    public static long getSdcardFreeMemory() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes() / (1024 * 1024);
    }

    public static boolean hasBigMemory() {
        ActivityManager manager = (ActivityManager) LanSoEditorBox.context.getSystemService(Context.ACTIVITY_SERVICE);
        return !manager.isLowRamDevice();
    }
}
