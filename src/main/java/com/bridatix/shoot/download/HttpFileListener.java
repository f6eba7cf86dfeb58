/*
 * Callback contract for a file save, with the failed file and its exception handed to
 * onSaveFailed.
 */
package com.bridatix.shoot.download;

import java.io.File;

/**
 * Events of one HttpFileHelper run: progress, then success or failure, then onProcessEnd last.
 */
public interface HttpFileListener {
    void onSaveSuccess(File newFile);

    void onSaveFailed(File file, Exception e);

    void onProgressUpdate(int progress);

    void onProcessEnd();
}
