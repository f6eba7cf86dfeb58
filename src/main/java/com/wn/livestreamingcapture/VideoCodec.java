/*
 * Encodes the screen as H.264 and hands each output buffer to a listener. startLive configures an
 * AVC encoder, mirrors the MediaProjection onto the encoder's input surface through a virtual
 * display, and then passes this object to LiveTaskManager to run. run starts the encoder and
 * drains it until stopLive clears the flag, asking for a sync frame about every 300 ms and putting
 * the saved SPS/PPS in front of key frames. After the loop it releases the encoder, the virtual
 * display and the projection, in that order.
 */
package com.wn.livestreamingcapture;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import com.wn.livepusher.multi.Contants;
import com.wn.livestreamingcapture.util.LiveTaskManager;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoCodec extends Thread {
    private static final String TAG = "------>dddd<---------";
    private MediaProjection mediaProjection;
    private MediaCodec mediaCodec;
    private VirtualDisplay virtualDisplay;
    private OnDataListener onDataListener;


    /**
     * Written by stopLive from another thread and read by the run loop, hence volatile.
     */
    private volatile boolean isLiving;

    /**
     * Presentation time of the first output buffer, in ms; for example 12,345,678 µs becomes
     * 12,345. Reset to 0 on exit.
     */
    private long startTime;
    // SPS and PPS, from the encoder's codec-config buffer
    private byte[] config;

    /**
     * The listener may be null, in which case the encoded data is dropped.
     */
    public VideoCodec(OnDataListener onDataListener) {
        this.onDataListener = onDataListener;
    }

    //通知开始直播
    public void startLive(MediaProjection mediaProjection, int densityDpi) {
        this.mediaProjection = mediaProjection;
        // Frame size, bitrate, frame rate and key-frame interval all come from Contants.
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC
                , Contants.SCREEN_CAPTURE_WIDTH, Contants.SCREEN_CAPTURE_HEIGHT);
        /**
         * 设置颜色空间
         */
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT
                , MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        /**
         * 码率
         */
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, Contants.SCREEN_CAPTURE_BITRATE);
        /**
         * 帧率
         */
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, Contants.SCREEN_CAPTURE_FPS);
        /**
         * 码率模式、关键帧间隔时间（秒）
         */
        mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE
                , MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        // COLOR_FormatSurface above is needed because input comes from a Surface rather than from
        // byte buffers.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, Contants.IFRAME_INTERVAL);

        try {
            //创建编码器
            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            /**
             * 配置编码器
             */
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            /**
             * 虚拟屏幕，将内容投影到Surface上
             * 1) 名称
             * 2，3）宽，高
             * 4）屏幕像素密度
             * 5）flags 标识
             * 6）surface
             * 7）callback
             * 8）handler
             */
            Surface surface = mediaCodec.createInputSurface();
            // The Surface must be created after configure and before start, which run calls; the
            // virtual display then draws the screen straight into the encoder.
            virtualDisplay = mediaProjection.createVirtualDisplay("screen-codec",
                    Contants.SCREEN_CAPTURE_WIDTH, Contants.SCREEN_CAPTURE_HEIGHT, densityDpi
                    , DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface
                    , null, null);

        } catch (IOException e) {
            e.printStackTrace();
            // Without an encoder there is nothing to run: the projection is given up here
            mediaProjection.stop();
            return;
        }
        // Reached only when setup succeeded; run, and with it the encoder start, executes wherever
        // LiveTaskManager runs it.
        LiveTaskManager.getInstance().execute(this);
    }

    @Override
    public void run() {
        isLiving = true;
        mediaCodec.start();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        while (isLiving) {
               // Requests a sync frame at most every 300 ms, independent of KEY_I_FRAME_INTERVAL;
               // at 30 fps that is about one key frame every 9 frames. timeStamp starts at 0, so
               // the first pass asks at once.
               if(System.currentTimeMillis()-timeStamp>=300) {
                   Bundle params = new Bundle();

                   params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                   mediaCodec.setParameters(params);
                   timeStamp=System.currentTimeMillis();
               }

            // Waits up to 100 ms; negative results such as try-again or format-changed are
            // skipped, so stopLive takes effect within about one wait plus one buffer.
            int index = mediaCodec.dequeueOutputBuffer(bufferInfo, 100000);
            Log.i(TAG, "VideoCodec run: "+index);
            if (index >= 0) {
                ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(index);
                MediaFormat mediaFormat = mediaCodec.getOutputFormat(index);
                Log.i(TAG, "mediaFormat: " + mediaFormat.toString());
                //发送出去
                byte[] outData = new byte[bufferInfo.size];
                outputBuffer.get(outData);
                if (startTime == 0) {
                    //微秒转毫秒
                    startTime = bufferInfo.presentationTimeUs / 1000;
                }

                // SPS and PPS go in front of every key frame, so that a decoder built mid-stream
                // (the host switching cameras) can decode it.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The config buffer is saved, and it is also delivered to the listener like
                    // any other buffer.
                    config = outData;
                } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 && config != null) {
                    // A 30-byte config and a 5000-byte key frame give one 5030-byte array with the
                    // config first.
                    outData = ByteBuffer.allocate(config.length + outData.length).put(config).put(outData).array();
                }

                if (onDataListener != null) {
                    onDataListener.onData(outData);
                }
                // Each buffer must be returned, or the encoder runs out of output buffers.
                mediaCodec.releaseOutputBuffer(index, false);
            }
        }

        isLiving = false;
        /**
         * 释放操作
         */
        startTime = 0;
        // Cleanup runs only on this thread after the loop, so stopLive never touches the encoder
        // directly.
        mediaCodec.stop();
        mediaCodec.release();
        mediaCodec = null;

        virtualDisplay.release();
        virtualDisplay = null;

        mediaProjection.stop();
        mediaProjection = null;
    }

    /**
     * Time in ms of the last sync-frame request.
     */
    long timeStamp;

    /**
     * Only clears the flag; the loop notices it after its current wait and releases everything
     * itself.
     */
    public void stopLive() {
        isLiving = false;
    }

    public interface OnDataListener {
        void onData(byte[] data);
    }
}
