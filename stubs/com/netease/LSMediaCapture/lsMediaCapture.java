// Stand-in for the NetEase live-streaming SDK's capture object, which no registry serves; its RTMP
// server can't be had either. It keeps the capture state, records the video parameters it is given
// and answers through the message handler as the SDK's message codes say (24: streaming started,
// 25: streaming stopped). It delivers them on the main thread, where the callbacks build dialogs and
// snackbars. It captures and pushes nothing.
package com.netease.LSMediaCapture;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.vcloud.video.render.NeteaseView;

public class lsMediaCapture {
    private static final int MSG_START_LIVESTREAMING_FINISHED = 24;
    private static final int MSG_STOP_LIVESTREAMING_FINISHED = 25;

    private static lsMediaCapture lastCreated;

    private final lsMessageHandler messageHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VideoPara videoPara;
    private VideoQuality previewQuality;
    private boolean streaming;
    private boolean previewing;
    private boolean released;

    public lsMediaCapture(LsMediaCapturePara para) {
        messageHandler = para.messageHandler;
        lastCreated = this;
    }

    public static lsMediaCapture createPreviewOnly(LsMediaCapturePara para) {
        return new lsMediaCapture(para);
    }

    /** Fails on an empty URL. */
    public boolean initLiveStream(LiveStreamingPara para, String url) {
        return url != null && !url.isEmpty();
    }

    public void startLiveStreaming() {
        streaming = true;
        deliver(MSG_START_LIVESTREAMING_FINISHED);
    }

    public void stopLiveStreaming() {
        streaming = false;
        deliver(MSG_STOP_LIVESTREAMING_FINISHED);
    }

    /** Records the video parameters; the preview view may be null. */
    public void startScreenCaptureEx(NeteaseView view, Intent mediaProjectionData, VideoPara para) {
        videoPara = para;
        previewing = true;
    }

    /**
     * Only the quality is kept. The view, the camera choice and the filter and scale flags are
     * ignored, whereas the SDK opens that camera and draws its preview into the view.
     */
    public void startVideoPreview(NeteaseView view, boolean frontCamera, boolean filter, VideoQuality quality, boolean scale) {
        previewQuality = quality;
        previewing = true;
    }

    public void stopVideoPreview() {
        previewing = false;
    }

    public void destroyVideoPreview() {
        previewing = false;
    }

    /** A released capture delivers no more messages. */
    public void uninitLsMediaCapture(boolean uninitPreview) {
        streaming = false;
        previewing = false;
        released = true;
    }

    public void onConfigurationChanged() {
    }

    private void deliver(int msg) {
        mainHandler.post(() -> {
            if (!released && messageHandler != null) {
                messageHandler.handleMessage(msg, null);
            }
        });
    }

    /** The capture object created last. */
    public static lsMediaCapture lastCreated() {
        return lastCreated;
    }

    public VideoPara getVideoPara() {
        return videoPara;
    }

    public VideoQuality getPreviewQuality() {
        return previewQuality;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isReleased() {
        return released;
    }

    public static class LsMediaCapturePara {
        private Context context;
        private lsMessageHandler messageHandler;
        private lsLogUtil.LogLevel logLevel;
        private boolean uploadLog;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setMessageHandler(lsMessageHandler messageHandler) {
            this.messageHandler = messageHandler;
        }

        public void setLogLevel(lsLogUtil.LogLevel logLevel) {
            this.logLevel = logLevel;
        }

        public void setUploadLog(boolean uploadLog) {
            this.uploadLog = uploadLog;
        }
    }

    public static class LiveStreamingPara {
        private StreamType streamType;
        private FormatType formatType;
        private String recordPath;
        private boolean qosOn;
        private int qosEncodeMode;

        public void setStreamType(StreamType streamType) {
            this.streamType = streamType;
        }

        public void setFormatType(FormatType formatType) {
            this.formatType = formatType;
        }

        public void setRecordPath(String recordPath) {
            this.recordPath = recordPath;
        }

        public void setQosOn(boolean qosOn) {
            this.qosOn = qosOn;
        }

        public void setQosEncodeMode(int qosEncodeMode) {
            this.qosEncodeMode = qosEncodeMode;
        }
    }

    public static class VideoPara {
        private int width;
        private int height;
        private int fps;
        private int bitrate;

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFps() {
            return fps;
        }

        public int getBitrate() {
            return bitrate;
        }
    }

    public enum VideoQuality {
        MEDIUM,
        SUPER,
        SUPER_HIGH,
        HD1080P
    }

    public enum StreamType {
        AV,
        AUDIO
    }

    public enum FormatType {
        RTMP
    }
}
