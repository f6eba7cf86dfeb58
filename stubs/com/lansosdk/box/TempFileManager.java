// Stand-in for the LanSo SDK's temporary file store: new file names in one folder, by default
// "lansoBox" in the cache folder of the context given to LanSoEditorBox.init.
package com.lansosdk.box;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class TempFileManager {
    private static final AtomicInteger count = new AtomicInteger();
    private static String tempDir;

    public static void setTempDir(String dir) {
        tempDir = dir;
    }

    public static String getTempDir() {
        if (tempDir == null) {
            tempDir = new File(LanSoEditorBox.context.getCacheDir(), "lansoBox").getPath();
        }
        new File(tempDir).mkdirs();
        return tempDir;
    }

    public static String newTempFilePath() {
        return new File(getTempDir(), System.currentTimeMillis() + "_" + count.incrementAndGet() + ".mp4").getPath();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void deleteAllFiles() {
        File[] files = new File(getTempDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
