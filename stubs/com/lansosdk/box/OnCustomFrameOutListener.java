// Stand-in for a LanSo SDK frame-out listener type; the project only stores it.
package com.lansosdk.box;

public interface OnCustomFrameOutListener {
}
