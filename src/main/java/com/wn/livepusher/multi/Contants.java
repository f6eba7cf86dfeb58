/*
 * Shared constants for the video path: socket port numbers, the zero dequeue timeout, the H.264
 * MIME string and encoder colour format, a fixed bitrate, frame rate and keyframe interval, and
 * mutable width/height presets for SD, HD and FHD plus screen-capture settings that can be
 * reassigned at runtime.
 */
package com.wn.livepusher.multi;

import android.media.MediaCodecInfo;

public class Contants {

    public static final int MULTI_SERVER_PORT = 6861;
    public static final int MULTI_CLIENT_PORT = 6881;
    public static final long DEFAULT_TIMEOUT_US = 0; //设计为0， 则立即返回
    /**
     * HardwareDecoder passes this string to MediaCodec.createDecoderByType and
     * MediaFormat.createVideoFormat.
     */
    public static final String VIDEO_FORMAT_H264 =  "Video/AVC";
    public static final int COLOR_FORMAT = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    public static final int VBITRATE = 2000000;
    public static final int FRAMERATE = 30;
    public static final int IFRAME_INTERVAL = 1;


    public static int WIDTH_SD = 480;
    public static int HEIGHT_SD = 640;

    public static int WIDTH_HD = 720;
    public static int HEIGHT_HD = 960;

    public static int WIDTH_FHD = 810;
    public static int HEIGHT_FHD = 1080;

    /**
     * 推流动态配置
     */
    public static int WIDTH = WIDTH_SD ;
    /**
     * WIDTH and HEIGHT copy the SD preset once at class initialisation, so later edits to WIDTH_SD
     * or HEIGHT_SD do not carry over.
     */
    public static int HEIGHT = HEIGHT_SD ;

    /**
     *   录屏动态配置
     */
    public static int SCREEN_CAPTURE_WIDTH  =   540;
    public static int SCREEN_CAPTURE_HEIGHT =   720;
    public static int SCREEN_CAPTURE_BITRATE      =  2000000;
    public static int SCREEN_CAPTURE_FPS    =   30;  //帧率



}
