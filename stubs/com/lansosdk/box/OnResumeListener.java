// Stand-in for the LanSo camera SDK (not served by any registry): told when the camera has resumed.
package com.lansosdk.box;

public interface OnResumeListener {
    void onResume();
}
