// Stand-in for the LanSo camera SDK (not served by any registry): told when a layer is removed.
package com.lansosdk.box;

public interface OnRemoveCompletedListener {
    void onSuccess(boolean success);
}
