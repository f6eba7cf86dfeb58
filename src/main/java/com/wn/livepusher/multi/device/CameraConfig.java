/*
 * Camera encoding settings: the AVC MIME type, a 640×480 size, 1 Mbps, 30 fps and a 1-second
 * keyframe interval.
 */
package com.wn.livepusher.multi.device;

import android.media.MediaFormat;

public class CameraConfig {

    /**
     * 视频编码格式
     */
    public final static String VCODEC = MediaFormat.MIMETYPE_VIDEO_AVC;

    /**
     * 宽高
     */
    public static int WIDTH = 640;
    /**
     * WIDTH and HEIGHT are not final, so they can be reassigned at runtime.
     */
    public static int HEIGHT = 480;

    /**
     * 比特率
     */
    public final static int vbitrate = 1000000;

    /**
     * 帧率
     */
    public  final static int framerate = 30;

    /**
     * 关键帧间隔
     */
    public  final static int IFRAME_INTERVAL = 1; //GOP


}
