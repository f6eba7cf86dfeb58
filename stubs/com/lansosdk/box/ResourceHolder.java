// Stand-in for a LanSo SDK type that LSOVideoReverseRunnable declares a field of and never uses.
package com.lansosdk.box;

public class ResourceHolder {
}
