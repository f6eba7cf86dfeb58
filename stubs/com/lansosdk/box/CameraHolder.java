// Stand-in for the LanSo SDK's camera holder: opens one android.hardware.Camera and releases it.
package com.lansosdk.box;

import android.hardware.Camera;

public class CameraHolder {
    private static Camera camera;

    public static synchronized Camera open(int cameraId) {
        if (camera == null) {
            camera = Camera.open(cameraId);
        }
        return camera;
    }

    public static synchronized void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
