// Stand-in for the LanSo SDK's decoder choice: the SDK's decoders read it on the device.
package com.lansosdk.box;

public class SoftwareDecoderConfig {
    public static boolean onlySoftwareDecoder = false;
}
