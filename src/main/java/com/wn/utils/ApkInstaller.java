/*
 * Builds a view intent typed as an APK for the given file and starts it. On Android N and later it
 * passes a FileProvider content URI with a read grant, and on older versions a plain file URI.
 */
package com.wn.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer. From Android 7 on the file goes through the
 * app's FileProvider (authority: package name + ".fileprovider", paths in res/xml/apk_paths.xml).
 */
public class ApkInstaller {
    public static final String MIME_TYPE = "application/vnd.android.package-archive";

    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the intent start from a context that isn't an Activity, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Throws IllegalArgumentException when the file lies outside the provider's configured
            // paths.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // Without this grant the installer can't open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // A file URI is allowed only before N; from N on, passing one to another app throws
            // FileUriExposedException.
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, MIME_TYPE);
        // Throws ActivityNotFoundException when no app handles the intent.
        context.startActivity(intent);
    }
}
