// Stand-in for the FaceUnity demo kit (the FaceUnity SDK is not served by any registry): camera facts.
package com.faceunity.fulivedemo.utils;

import android.hardware.Camera;

public class CameraUtils {
    /** The front camera's image orientation in degrees; 270, the usual one, when there is none. */
    public static int getFrontCameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return info.orientation;
            }
        }
        return 270;
    }
}
