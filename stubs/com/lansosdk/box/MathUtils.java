// Stand-in for the LanSo SDK's size and timing helpers.
package com.lansosdk.box;

public class MathUtils {
    /** Rounds a frame size down to a multiple of 4. */
    public static int alignSize(int size) {
        return size / 4 * 4;
    }

    /** Rounds a crop start down to a multiple of 4, so that the crop stays inside the frame. */
    public static int alignOffset(int offset) {
        return alignSize(offset);
    }

    /** Bit rate for frames of the given pixel count: 3 bits a pixel, plus extraBitsPerPixel. */
    public static int suggestBitrate(int pixels, int extraBitsPerPixel) {
        return pixels * (3 + extraBitsPerPixel);
    }

    public static void sleepMs(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
