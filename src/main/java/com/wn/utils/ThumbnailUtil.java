/*
 * Extracts a frame from a video, scales it, and saves it as a JPEG in a doujia folder under the
 * app's external files directory. createVideoThumbnail passes the scaled frame to bitmap2File,
 * which returns the saved path. clearCache removes the files in that folder recursively.
 */
package com.wn.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.wn.doujia.WnApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThumbnailUtil {

    /**
     * Computed once at class load. It ends in a slash, so file names are appended directly.
     */
    private static final String DEFAULT_DIR = WnApp.getInstance()
            .getExternalFilesDir("").getPath() + "/doujia/";


    /**
     * 根据视频路径获取一帧图片作为缩略图
     *
     * @param path   视频路径
     * @param name   文件名
     * @param width  图宽
     * @param height 图高
     * @return 图片绝对路径
     */
    public static String createVideoThumbnail(String path, String name, int width, int height) {
        Bitmap bitmap = null;
        // Failures return an empty string: an empty path, a missing file, or no frame decoded.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // A negative time lets the retriever return any frame it considers representative. A
            // RuntimeException leaves bitmap null, which gives "".
            bitmap = retriever.getFrameAtTime(-1);
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ex) {
            }
        }
        if (bitmap == null) {
            return "";
        }

        // Scaled to exactly width by height with filtering. A 1920x1080 frame requested at 200x200
        // is stretched, not cropped.
        return ThumbnailUtil.bitmap2File(Bitmap.createScaledBitmap(bitmap, width, height, true), name);
    }


    public static String bitmap2File(Bitmap bitmap, String fileName) {

        File dir = new File(DEFAULT_DIR);

        if (!dir.exists()) {
            if (!dir.mkdir()) {
                if (!dir.exists()) {
                    dir.mkdir();
                }
            }

        }

        // Example: name "a1" gives DEFAULT_DIR + "a1.jpg". An existing file with that name is
        // deleted and replaced.
        File mediaFile = new File(DEFAULT_DIR + fileName + ".jpg");

        if (mediaFile.exists()) {
            mediaFile.delete();
        }

        try (FileOutputStream fos = new FileOutputStream(mediaFile)) {

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            // A write failure returns null here, not the empty string createVideoThumbnail uses.
            return null;
        }

        return mediaFile.getAbsolutePath();
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        ThumbnailUtil.deleteFile(new File(DEFAULT_DIR));

    }

    /**
     * 递归删除
     *
     * @param file file
     */
    public static void deleteFile(File file) {
        // Directories are walked, but only non-directory entries are deleted, so the folder tree
        // itself remains.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }
}
