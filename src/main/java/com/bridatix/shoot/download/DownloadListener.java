package com.bridatix.shoot.download;

/**
 * Outcome of a MaterialDownloader download. The first onDownloadProgress(0) comes on the caller's
 * thread, everything after it on the download thread.
 */
public interface DownloadListener {
    void onDownloadFail(String msg);

    /**
     * @param progress 0 to 100
     */
    void onDownloadProgress(int progress);

    void onDownloadSuccess(String path);
}
