// Stand-in for the LanSo camera SDK (not served by any registry): told when the camera view is created.
package com.lansosdk.box;

public interface OnCreateListener {
    void onCreate();
}
