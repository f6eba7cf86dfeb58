package com.bridatix.shoot.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL into dirPath/fileName. It streams into a temporary file that replaces the old file
 * only when the whole body has arrived, reports progress (0 to 100, only on change), then success
 * or failure once, and always onProcessEnd last. The context is not needed for plain HTTP.
 */
public class HttpFileHelper implements Runnable {
    private static final int TIMEOUT_MS = 15000;

    private final String mUrl;
    private final File mFile;
    private final HttpFileListener mListener;
    private final boolean mReportProgress;

    public HttpFileHelper(Context context, String url, String dirPath, String fileName,
                          HttpFileListener listener, boolean reportProgress) {
        mUrl = url;
        mFile = new File(dirPath, fileName);
        mListener = listener;
        mReportProgress = reportProgress;
    }

    @Override
    public void run() {
        File temp = new File(mFile.getPath() + ".tmp");
        Exception error = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + mUrl);
            }
            long length = connection.getContentLengthLong();
            int reported = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    int progress = length > 0 ? (int) (done * 100 / length) : 0;
                    if (mReportProgress && progress != reported) {
                        reported = progress;
                        mListener.onProgressUpdate(progress);
                    }
                }
            }
            if (mReportProgress && reported != 100) {
                mListener.onProgressUpdate(100);
            }
            if ((mFile.exists() && !mFile.delete()) || !temp.renameTo(mFile)) {
                throw new IOException("cannot save " + mFile);
            }
        } catch (Exception e) {
            error = e;
            temp.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        try {
            if (error == null) {
                mListener.onSaveSuccess(mFile);
            } else {
                mListener.onSaveFailed(mFile, error);
            }
        } finally {
            mListener.onProcessEnd();
        }
    }
}
