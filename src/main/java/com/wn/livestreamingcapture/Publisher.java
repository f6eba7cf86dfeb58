/*
 * Wraps an lsMediaCapture object in a start/stop lifecycle and turns its numbered messages into
 * Callback calls. init builds the capture object and stream parameters, and must run before
 * startScreenCapture or startAV, which read them. startAV ignores rapid repeat taps and runs
 * stream init on a one-off worker thread, reporting failure back on the main looper. destroy tears
 * down according to the state flags and sends a "LiveStreamingStopFinished" broadcast. The flag
 * m_liveStreamingOn is shared between these calls and handleMessage, which sets and clears it as
 * start, stop and error messages arrive.
 */
package com.wn.livestreamingcapture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.netease.LSMediaCapture.Statistics;
import com.netease.LSMediaCapture.lsLogUtil;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;

public class Publisher implements lsMessageHandler {

    private static final String TAG = "Publisher";

    /**
     * Created by init and set to null by the first two branches of destroy, which is why stopAV
     * and onConfigurationChanged check it.
     */
    private lsMediaCapture mLSMediaCapture;
    private lsMediaCapture.LiveStreamingPara mLiveStreamingPara;
    private final ConfigActivity.PublishParam mPublishParam;
    private Thread mThread;

    /**
     * Set true when startAVInternal succeeds or message 24 arrives; cleared by messages 3, 4 and
     * 25 and at the end of destroy.
     */
    private boolean m_liveStreamingOn = false;//是否处于直播状态
    /**
     * Result of the last initLiveStream call; destroy's fallback branch uninits only while this is
     * false.
     */
    private boolean m_liveStreamingInitFinished = false;
    private boolean m_tryToStopLivestreaming = false;
    private boolean m_startVideoCamera;//开启视频采集

    /**
     * Time of the last accepted startAV call, in ms; it starts at 0, so the first call always
     * passes the one-second guard.
     */
    private long clickTime;

    private final Context mContext;
    /**
     * Bound to the main looper: the start thread posts its failure through it, and statistics
     * messages are sent to it.
     */
    private Handler mHandler;
    private final Callback mCallback;

    public Publisher(Context context, ConfigActivity.PublishParam publishParam, Callback callback) {
        mContext = context;
        mPublishParam = publishParam;
        mHandler = new Handler(Looper.getMainLooper());
        mCallback = callback;
    }

    /**
     * Must run before any start call, because it creates the capture object and the stream
     * parameters those calls read; calling it again replaces both and resets the live and stop
     * flags.
     */
    public void init() {
        m_liveStreamingOn = false;
        m_tryToStopLivestreaming = false;
        lsMediaCapture.LsMediaCapturePara lsMediaCapturePara = new lsMediaCapture.LsMediaCapturePara();
        lsMediaCapturePara.setContext(mContext.getApplicationContext());
        // Registers this object so that the library's messages reach handleMessage.
        lsMediaCapturePara.setMessageHandler(this);
        lsMediaCapturePara.setLogLevel(lsLogUtil.LogLevel.INFO);
        lsMediaCapturePara.setUploadLog(mPublishParam.uploadLog);
        mLSMediaCapture = new lsMediaCapture(lsMediaCapturePara);

        //音视频推流和录制参数的配置
        mLiveStreamingPara = new lsMediaCapture.LiveStreamingPara();
        // Stream type, container format, record path and QoS settings come straight from
        // PublishParam; the push URL is applied later, in startAVInternal.
        mLiveStreamingPara.setStreamType(mPublishParam.streamType);
        mLiveStreamingPara.setFormatType(mPublishParam.formatType);
        mLiveStreamingPara.setRecordPath(mPublishParam.recordPath);
        mLiveStreamingPara.setQosOn(mPublishParam.qosEnable);
        mLiveStreamingPara.setQosEncodeMode(mPublishParam.qosEncodeMode);

    }

    /**
     * Video is set up only when the stream type is not AUDIO, and the quality level picks a
     * landscape size: SUPER gives 960x540, SUPER_HIGH 1280x720 and HD1080P 1920x1080, while any
     * other level sets no size.
     */
    public void startScreenCapture(Intent mediaProjectionIntent) {
        if (mPublishParam.streamType != lsMediaCapture.StreamType.AUDIO) {
            lsMediaCapture.VideoPara videoPara = new lsMediaCapture.VideoPara();
            if (mPublishParam.videoQuality == lsMediaCapture.VideoQuality.SUPER) {
                videoPara.setHeight(540);
                videoPara.setWidth(960);
            } else if (mPublishParam.videoQuality == lsMediaCapture.VideoQuality.SUPER_HIGH) {
                videoPara.setHeight(720);
                videoPara.setWidth(1280);
            } else if (mPublishParam.videoQuality == lsMediaCapture.VideoQuality.HD1080P) {
                videoPara.setHeight(1080);
                videoPara.setWidth(1920);
            }

            videoPara.setFps(mPublishParam.fps);
            // The configured bitrate is tripled, so a PublishParam bitrate of 600 is passed on as
            // 1800.
            videoPara.setBitrate(mPublishParam.bitrate * 3);

            mLSMediaCapture.startScreenCaptureEx(null, mediaProjectionIntent, videoPara);
        }

        // Set even when the stream type is AUDIO and no capture was started, so stopScreenCapture
        // and destroy still call stopVideoPreview in that case.
        m_startVideoCamera = true;
    }

    /**
     * Stops video only if a capture was started, then clears the flag so that a second call does
     * nothing.
     */
    public void stopScreenCapture() {
        if (m_startVideoCamera) {
            mLSMediaCapture.stopVideoPreview();
        }

        m_startVideoCamera = false;
    }

    /**
     * Returns 1 when the tap guard drops the call and 0 otherwise, including when a start is
     * already running or the stream is already live; live=true starts streaming on a worker
     * thread, live=false stops it directly.
     */
    public int startAV(boolean live) {
        long now = System.currentTimeMillis();
        // A call less than 1000 ms after the last accepted one is dropped without moving
        // clickTime: after an accepted call at 5000 ms, a call at 5600 ms returns 1 and one at
        // 6100 ms goes through.
        if (now - clickTime < 1000) {//防止快速戳中
            return 1;
        } else {
            clickTime = now;
        }
        if (live) {
            if (!m_liveStreamingOn) {
                // A start thread that is still running blocks a second one; the thread clears
                // mThread itself when it ends.
                if (mThread != null) {
                    return 0;
                }
                mThread = new Thread() {
                    @Override
                    public void run() {
                        // On failure the error is posted to the main looper, so the callback does
                        // not run on the worker thread.
                        if (!startAVInternal()) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCallback != null) {
                                        mCallback.onPublisherFinishWithError("直播开启失败，请仔细检查推流参数配置");
                                    }
                                }
                            });
                        }
                        mThread = null;
                    }
                };
                mThread.start();
            }
        } else {
            //停止直播
            stopAV();
        }

        return 0;
    }

    /**
     * Initialises the stream with the push URL and, only on success, starts it and marks it live;
     * when init fails it returns false and changes nothing but the init flag.
     */
    private boolean startAVInternal() {
        m_liveStreamingInitFinished = mLSMediaCapture.initLiveStream(mLiveStreamingPara, mPublishParam.pushUrl);
        if (this.mLSMediaCapture != null && m_liveStreamingInitFinished) {
            mLSMediaCapture.startLiveStreaming();
            m_liveStreamingOn = true;
            return true;
        }

        return m_liveStreamingInitFinished;
    }

    /**
     * Only asks the library to stop; m_liveStreamingOn is cleared later, when message 25 or 4
     * arrives or destroy runs.
     */
    private void stopAV() {
        if (mLSMediaCapture != null) {
            mLSMediaCapture.stopLiveStreaming();
        }
    }

    /**
     * Forwards configuration changes to the capture object; it does nothing once destroy has
     * dropped that object.
     */
    void onConfigurationChanged() {
        if (mLSMediaCapture != null) {
            mLSMediaCapture.onConfigurationChanged();
        }
    }

    /**
     * While live, this stops streaming and preview, uninits with false and broadcasts 2. While
     * only previewing, it uninits with true and broadcasts 1. Otherwise it broadcasts 1 and
     * uninits only if init had not finished and the capture object is still there.
     */
    public void destroy() {
        if (mLSMediaCapture != null && m_liveStreamingOn) { //如果是正在推流中，那就先关闭所有的音视频，再退出
            stopAV();

            if (m_startVideoCamera) {
                mLSMediaCapture.stopVideoPreview();
                mLSMediaCapture.destroyVideoPreview();
            }

            mLSMediaCapture.uninitLsMediaCapture(false);
            mLSMediaCapture = null;
            notifyFinished(2);
        } else if (mLSMediaCapture != null && m_startVideoCamera) {
            mLSMediaCapture.stopVideoPreview();
            mLSMediaCapture.destroyVideoPreview();
            mLSMediaCapture.uninitLsMediaCapture(true);
            mLSMediaCapture = null;
            notifyFinished(1);
        } else {
            if (!m_liveStreamingInitFinished) {
                notifyFinished(1);
                if (mLSMediaCapture != null) {
                    mLSMediaCapture.uninitLsMediaCapture(true);
                }
            }
        }

        // Runs after every branch, so the publisher is not left marked live after destroy.
        if (m_liveStreamingOn) {
            m_liveStreamingOn = false;
        }
    }

    /**
     * One Intent is reused for every broadcast, and each notifyFinished overwrites its single
     * status extra.
     */
    private Intent mIntentLiveStreamingStopFinished = new Intent("LiveStreamingStopFinished");

    /**
     * Puts status under the same key as the action name and broadcasts it through mContext;
     * besides destroy, message 25 also sends status 1 here.
     */
    private void notifyFinished(int status) {
        mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", status);
        mContext.sendBroadcast(mIntentLiveStreamingStopFinished);
    }

    void backPressed() {
        m_tryToStopLivestreaming = true;
    }

    /**
     * Maps each library message to a Callback call or a log line, then forwards every message,
     * known or not, to onPublisherMessage.
     */
    @Override
    public void handleMessage(int msgType, Object obj) {
        switch (msgType) {
            // These three error types fall through to one shared report that ends publishing.
            case 0://视频编码出错
            case 1://音频编码出错
            case 2://初始化直播模块时出错
                if (mCallback != null) {
                    mCallback.onPublisherFinishWithError("初始化直播出错，请检查参数配置");
                }
                break;
            case 8:
                Log.i(TAG, "test: in handleMessage, MSG_RTMP_URL_ERROR");
                mCallback.onPublisherFinishWithError("MSG_RTMP_URL_ERROR，推流已停止, 请检查参数配置");
                break;
            case 41:
                mCallback.onPublisherFinishWithError("MSG_URL_FORMAT_NOT_RIGHT");
                break;
            case 9:
                mCallback.onPublisherFinishWithError("MSG_URL_NOT_AUTH  直播地址不合法");
                break;
            case 42:
                mCallback.onPublisherFinishWithError("推流url为空");
                break;
            // Start and stop errors both mark the stream as no longer live, but the stop error is
            // reported only if the stream was live.
            case 3: //开始直播出错
                mCallback.onPublisherError("开始直播出错：" + obj);
                this.mCallback.onPublisherStopped(1);
                m_liveStreamingOn = false;
                break;
            case 4:  //停止直播出错
                if (m_liveStreamingOn) {
                    mCallback.onPublisherError("MSG_STOP_LIVESTREAMING_ERROR  停止直播出错");
                    this.mCallback.onPublisherStopped(1);
                    m_liveStreamingOn = false;
                }
                break;
            case 17:
                mCallback.onPublisherError("MSG_QOS_TO_STOP_LIVESTREAMING");
                Log.i(TAG, "test: in handleMessage, MSG_QOS_TO_STOP_LIVESTREAMING");
                break;
            case 36: //网络环境差
                mCallback.onPublisherError("MSG_BAD_NETWORK_DETECT");
                break;
            // Video and audio processing errors are reported only while live, and at most once per
            // 10 s each: an alert at 0 s, none at 4 s, another at 10 s; the timestamps start at 0,
            // so the first error always alerts.
            case 6: //视频处理出错
                if (m_liveStreamingOn) {
                    if ((System.currentTimeMillis() - mLastVideoProcessErrorAlertTime) < 10000) {// 10s提示一次
                        break;
                    }
                    mCallback.onPublisherError("视频处理出错");
                    mLastVideoProcessErrorAlertTime = System.currentTimeMillis();
                }
                break;
            case 5://音频处理出错
                if (m_liveStreamingOn) {
                    if ((System.currentTimeMillis() - mLastAudioProcessErrorAlertTime) < 10000) {// 10s提示一次
                        break;
                    }
                    mCallback.onPublisherError("音频处理出错");
                    mLastAudioProcessErrorAlertTime = System.currentTimeMillis();
                }
                break;
            // The start and stop confirmations keep m_liveStreamingOn in step with the library;
            // the stop confirmation also sends the broadcast with status 1.
            case 24:
                Log.i(TAG, "test: MSG_START_LIVESTREAMING_FINISHED");
                this.mCallback.onPublisherStarted();
                m_liveStreamingOn = true;
                break;
            case 25:
                Log.i(TAG, "test: MSG_STOP_LIVESTREAMING_FINISHED");
                this.mCallback.onPublisherStopped(0);
                m_liveStreamingOn = false;
                notifyFinished(1);
                break;
            case 12:
                mCallback.onPublisherFinishWithError("无法开启；录音，可能没有相关的权限");
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_RECORD_ERROR");
                break;
            case 13:
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_SAMPLE_RATE_NOT_SUPPORT_ERROR");
                break;
            case 14:
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_PARAMETER_NOT_SUPPORT_BY_HARDWARE_ERROR");
                break;
            case 15:
                Log.i(TAG, "test: in handleMessage, MSG_NEW_AUDIORECORD_INSTANCE_ERROR");
                break;
            case 16:
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_START_RECORDING_ERROR");
                break;
            case 26:
                Log.i(TAG, "test: in handleMessage: MSG_STOP_VIDEO_CAPTURE_FINISHED");
                break;
            case 28:
                Log.i(TAG, "test: in handleMessage: MSG_STOP_AUDIO_CAPTURE_FINISHED");
                break;
            case 7:
                Log.i(TAG, "test: in handleMessage, MSG_START_PREVIEW_ERROR");
                mCallback.onPublisherError("无法打开相机，可能没有相关的权限或者自定义分辨率不支持");
                break;
            case 23:
                Log.i(TAG, "test: MSG_START_PREVIEW_FINISHED");
                break;
            case 35:
                // The statistics are copied into a Bundle under short keys and sent to the
                // main-looper handler with what 35, the size as text such as "1280 x 720"; the raw
                // object also goes to onPublisherStatics.
                Message msg = Message.obtain(mHandler, 35);
                Statistics statistics = (Statistics) obj;                               //获取码率集合
                Bundle bundle = new Bundle();
                bundle.putInt("FR", statistics.videoEncodeFrameRate);
                bundle.putInt("VBR", statistics.videoRealSendBitRate);
                bundle.putInt("ABR", statistics.audioRealSendBitRate);
                bundle.putInt("TBR", statistics.totalRealSendBitRate);
                bundle.putInt("networkLevel", statistics.networkLevel);
                bundle.putString("resolution", statistics.videoEncodeWidth + " x " + statistics.videoEncodeHeight);
                msg.setData(bundle);
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
                this.mCallback.onPublisherStatics(statistics);
                break;
            case 34:
                this.mCallback.onPublisherError("不支持闪光灯");
                break;
        }

        if (this.mCallback != null) {
            this.mCallback.onPublisherMessage(msgType, obj);
        }
    }

    /**
     * Times in ms of the last video and last audio processing-error alerts, read by the 10 s
     * throttle in handleMessage.
     */
    private long mLastVideoProcessErrorAlertTime = 0;
    private long mLastAudioProcessErrorAlertTime = 0;

    /**
     * Implemented by the owner to receive start, stop, error, statistics and raw messages;
     * onPublisherStopped gets 1 after a start or stop error and 0 after a normal stop.
     */
    public interface Callback {
        void onPublisherFinishWithError(String err);

        void onPublisherError(String msg);

        void onPublisherStarted();

        void onPublisherStopped(int status);

        void onPublisherStatics(Statistics statistics);

        void onPublisherMessage(int msgType, Object obj);
    }
}
