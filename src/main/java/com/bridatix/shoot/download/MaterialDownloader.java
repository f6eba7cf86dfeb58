/*
 * Downloads one file from a URL into a named subfolder of the app's external files directory, and
 * reports progress, success or failure to a DownloadListener. start() checks its input and the
 * busy flag, resolves the folder through getExternalFilesDir, then hands an HttpFileHelper task to
 * this instance's pool from getThreadExecutor. The task's HttpFileListener forwards events to
 * whichever listener is current. onSaveSuccess and onSaveFailed end with stop(), and onProcessEnd
 * shuts the pool down and clears mProcessing so another start() can run.
 */
package com.bridatix.shoot.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads one material file from mURL into an app-specific external folder, saved under the name
 * mMaterialId + mExtension. Each instance runs at most one download at a time.
 */
public class MaterialDownloader {

    /**
     * Thread count for each new pool: the processor count plus one, so 9 on an 8-core device.
     * Static initializers run in textual order, so the static block below runs after CPU_COUNT is
     * set.
     */
    private final static int CORE_POOL_SIZE;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    static {
        CORE_POOL_SIZE = CPU_COUNT + 1;
    }

    private Context mContext;
    private DownloadListener mListener;
    public String mMaterialFolder = "cameraVideoAnimal";
    private String mMaterialId;
    private String mURL;
    private DownloadThreadPool mDownloadThreadPool;
    private String mExtension;
    /**
     * Set by start(), and cleared by onProcessEnd or by the no-storage branch. While it is true,
     * start() returns at once.
     */
    private boolean mProcessing;

    public MaterialDownloader(Context context, String material_id, String url, String extension) {
        mContext = context;
        mMaterialId = material_id;
        mURL = url;
        mProcessing = false;
        mExtension = extension;
    }


    /**
     * The value is a folder name joined to the external files root, not an absolute path. It takes
     * effect only if set before start().
     */
    public void setFilePath(String path) {
        mMaterialFolder = path;
    }

    /**
     * A null listener or an empty URL returns without any callback and leaves mProcessing
     * unchanged. Progress 0 is reported on the calling thread before the folder is checked.
     */
    public void start(DownloadListener listener) {

        if (listener == null || TextUtils.isEmpty(mURL))
            return;

        // A second start() while a download is running is ignored. onProcessEnd() clears this flag,
        // as does a start that finds no storage.
        if (mProcessing)
            return;

        mProcessing = true;

        mListener = listener;
        mListener.onDownloadProgress(0);

        HttpFileListener httpFileListener = new HttpFileListener() {
            @Override
            public void onSaveSuccess(final File newFile) {
                // The field is copied to a local so that a stop() between the null check and the
                // call cannot null it mid-use.
                DownloadListener listener = mListener;
                if (listener != null)
                    listener.onDownloadSuccess(newFile.getPath());
                // stop() drops the listener after success or failure, or when the caller stops
                // the download, so this instance reports nothing further.
                stop();
            }

            @Override
            public void onSaveFailed(File file, Exception e) {
                DownloadListener listener = mListener;
                if (listener != null)
                    listener.onDownloadFail("下载失败");
                stop();
            }

            @Override
            public void onProgressUpdate(int progress) {
                DownloadListener listener = mListener;
                if (listener != null)
                    listener.onDownloadProgress(progress);
            }

            @Override
            public void onProcessEnd() {
                // The pool's thread ends with the download; the next start() builds a new pool.
                getThreadExecutor().shutdown();
                mProcessing = false;
            }
        };

        final File materialDir = getExternalFilesDir(mContext, mMaterialFolder);
        // A folder name starting with "null" also counts as no storage. String concatenation turns
        // a null mMaterialFolder into a folder named "null".
        if (materialDir == null || materialDir.getName().startsWith("null")) {
            mListener.onDownloadFail("手机存储空间不足");
            stop();
            mProcessing = false;
            return;
        }

        // getExternalFilesDir has already tried mkdirs, so this is a second attempt, and its
        // result is not checked.
        if (!materialDir.exists()) {
            materialDir.mkdirs();
        }

        // The saved file name is the id followed by the extension as given, e.g. "42" and ".mp4"
        // give "42.mp4".
        getThreadExecutor().execute(new HttpFileHelper(mContext, mURL, materialDir.getPath(), mMaterialId + mExtension, httpFileListener, true));

    }

    /**
     * Returns root/sPath under the app's external files directory, or null when the context or
     * that root is null. A plain file at the path is deleted so a folder can be made there. An
     * exception in these steps is printed, and the File is still returned.
     */
    public static File getExternalFilesDir(Context context, String sPath) {
        if (context == null) return null;
        File rootDir = context.getApplicationContext().getExternalFilesDir(null);
        if (rootDir == null) {
            return null;
        }
        File result = new File(rootDir.getPath() + File.separator + sPath);
        try {
            if (result.exists() && result.isFile()) {
                result.delete();
            }
            if (!result.exists()) {
                result.mkdirs();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Only detaches the listener. The running task goes on, and its onProcessEnd still shuts the
     * pool and clears mProcessing.
     */
    public void stop() {
        mListener = null;
    }


    /**
     * Synchronized so that concurrent callers share one pool. A pool already shut down is
     * replaced, which is how a start() after onProcessEnd gets a working executor.
     */
    public synchronized ThreadPoolExecutor getThreadExecutor() {
        if (mDownloadThreadPool == null || mDownloadThreadPool.isShutdown())
            mDownloadThreadPool = new DownloadThreadPool(CORE_POOL_SIZE);
        return mDownloadThreadPool;
    }

    public static class DownloadThreadPool extends ThreadPoolExecutor {

        /**
         * Core and maximum size are both nThreads, and the queue is unbounded, so tasks wait in
         * the queue while the pool runs. DiscardOldestPolicy comes into play only after shutdown,
         * where it drops the task. Threads are made on demand, so one download starts one thread.
         */
        public DownloadThreadPool(int nThreads) {
            super(nThreads, nThreads,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingDeque<Runnable>(),
                    Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }

    }
}
