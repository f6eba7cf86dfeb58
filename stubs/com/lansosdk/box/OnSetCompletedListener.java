// Stand-in for the LanSo camera SDK (not served by any registry): told when a background is set.
package com.lansosdk.box;

public interface OnSetCompletedListener {
    void onSuccess(boolean success);
}
