// Stand-in for the LanSo camera SDK (not served by any registry): told of an error inside the SDK.
package com.lansosdk.box;

public interface OnBridaTixSDKErrorListener {
    void onBridaTixSDKError(int errorType);
}
