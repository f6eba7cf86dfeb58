// Stand-in for the LanSo SDK's clean-up task. LSOVideoOption.finalize hands it the option whose
// video track was pulled into its own file (videoPixelNULLPath); the task deletes that file.
package com.lansosdk.box;

public class ReleaseTask implements Runnable {
    private final LSOVideoOption option;

    public ReleaseTask(LSOVideoOption option) {
        this.option = option;
    }

    @Override
    public void run() {
        TempFileManager.deleteFile(option.videoPixelNULLPath);
    }
}
