// Stand-in for the LanSo camera SDK (not served by any registry): told the size of the camera image.
package com.lansosdk.box;

public interface OnCameraSizeChangedListener {
    void onCameraSize(int width, int height);
}
