/*
 * Wraps a preview-only capture instance set up with detailed logging and log upload off. It
 * exposes starting and stopping the preview and a configuration-change notice.
 */
package com.wn.livestreamingcapture;

import android.content.Context;

import com.netease.LSMediaCapture.lsLogUtil;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.vcloud.video.render.NeteaseView;

public class Previewer {
        private final lsMediaCapture mLSMediaCapture;

        public Previewer(Context context) {
                // 构建参数para
                lsMediaCapture.LsMediaCapturePara lsMediaCapturePara = new lsMediaCapture.LsMediaCapturePara();
                // Uses the application context rather than the context passed in.
                lsMediaCapturePara.setContext(context.getApplicationContext());
                lsMediaCapturePara.setLogLevel(lsLogUtil.LogLevel.DETAIL);
                lsMediaCapturePara.setUploadLog(false);

                // 开启预览模式
                mLSMediaCapture = lsMediaCapture.createPreviewOnly(lsMediaCapturePara);
        }

    public void startPreview(NeteaseView view) {
        mLSMediaCapture.startVideoPreview(view,true, true, lsMediaCapture.VideoQuality.MEDIUM,true);
    }

    public void stopPreview() {
        mLSMediaCapture.stopVideoPreview();
    }

    /**
     * The argument is ignored; the capture is only told that the configuration changed.
     */
    public void orientationChanged(int lastOrientation) {
        mLSMediaCapture.onConfigurationChanged();
    }
}
