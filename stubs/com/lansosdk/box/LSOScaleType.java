// Stand-in for the LanSo camera SDK (not served by any registry): how a layer is scaled into the view.
package com.lansosdk.box;

public enum LSOScaleType {
    ORIGINAL
}
