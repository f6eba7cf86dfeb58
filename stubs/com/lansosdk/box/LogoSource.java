// Stand-in for the LanSo camera SDK's logo source (not served by any registry): a picture file that
// a logo layer shows. Its size is read from the file up front; the bitmap is decoded when it is asked
// for, and release frees it, so that a later getBitmap decodes the file again.
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LogoSource {
    private final String path;
    private final int width;
    private final int height;
    private Bitmap bitmap;

    public LogoSource(String path) {
        this.path = path;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        width = bounds.outWidth;
        height = bounds.outHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public synchronized Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = decode(path, null);
        }
        return bitmap;
    }

    public synchronized void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
