/*
 * Copies the planes of a camera frame row by row into one packed array that has no stride padding.
 */
package com.wn.utils;

import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

public class ImageUtils {

    /**
     * Packs a YUV_420_888 frame into width·height·3/2 bytes of semi-planar YUV (NV12: the Y plane,
     * then U and V interleaved), the layout the encoder takes, honouring row and pixel strides. The
     * frame stays unrotated: the host rotates it by the angle sent beside it.
     */
    public static byte[] getBytes(ImageProxy image, int rotationDegrees, int width, int height) {
        ImageProxy.PlaneProxy[] planes = image.getPlanes();
        // For example, a 640×480 frame gives 307200 Y bytes plus 153600 chroma bytes, 460800 in
        // all.
        byte[] yuv = new byte[width * height * 3 / 2];
        ByteBuffer y = planes[0].getBuffer();
        for (int row = 0; row < height; row++) {
            // The row stride can exceed the width because of padding, so each row is positioned
            // and copied separately.
            y.position(row * planes[0].getRowStride());
            y.get(yuv, row * width, width);
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int rowStride = planes[1].getRowStride();
        int pixelStride = planes[1].getPixelStride();
        int pos = width * height;
        // Chroma is subsampled 2×2: there are height/2 rows of width/2 samples, each written as
        // one U byte and then one V byte.
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                // The V plane is read with the U plane's strides. For example, rowStride 640 and
                // pixelStride 2 put row 1, col 3 at 640+6 = 646.
                int index = row * rowStride + col * pixelStride;
                yuv[pos++] = u.get(index);
                yuv[pos++] = v.get(index);
            }
        }
        return yuv;
    }
}
