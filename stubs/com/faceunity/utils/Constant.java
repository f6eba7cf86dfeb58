// Stand-in for the FaceUnity demo kit (the FaceUnity SDK is not served by any registry): where the
// kit's files on external storage live.
package com.faceunity.utils;

import android.os.Environment;

import java.io.File;

public class Constant {
    public static String EXTERNAL_FILE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "FaceUnity";
}
