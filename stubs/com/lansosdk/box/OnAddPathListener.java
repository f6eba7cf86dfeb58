// Stand-in for the LanSo camera SDK (not served by any registry): told when a green-screen video
// layer is added. The layer is an LSOCamLayer; canPlay is false when its video cannot play.
package com.lansosdk.box;

public interface OnAddPathListener {
    void onSuccess(Object layer, boolean canPlay);

    void onPercent(int percent);
}
