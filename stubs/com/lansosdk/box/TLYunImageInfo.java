// Stand-in for the native segmentation binding's result: one mask.
package com.lansosdk.box;

public class TLYunImageInfo {
    public byte[] data;
}
