/*
 * Describes one input video for later editing. The constructor probes the file through MediaInfo
 * and rejects it unless it has a video track in yuv420p or yuvj420p. When no pixel format is
 * reported, it extracts the video track to a separate file instead. It also derives the duration
 * and a default crop. Setters then record scaling, area crop, time cut, rotation, looping, volume
 * and frame-out listeners in fields for other classes of the package to read; nothing is applied
 * here. The time-cut setters depend on durationUs, which the constructor fills in.
 */
package com.lansosdk.box;

import java.io.FileNotFoundException;

public class LSOVideoOption {
    protected MediaInfo mediaInfo;
    private String path;
    private String audioPath;

    /**
     * 当视频的像素格式为空时, 使用从此视频中提取出的视频轨道文件.
     */
    public String videoPixelNULLPath;
    /**
     * 媒体时间长度(us) <br>
     * 1秒=1000毫秒=1000*1000微妙. <br>
     * media duration(us)
     */
    private long durationUs;

    protected boolean looping = false;
    /**
     * -1 means no scaling was requested; setScaleSize replaces both values only when both are
     * positive.
     */
    protected int scaleWidth = -1;
    protected int scaleHeight = -1;
    protected long cutStartUs = 0;
    /**
     * Stays Long.MAX_VALUE, meaning play to the end, until one of the cut setters clamps it to
     * durationUs.
     */
    protected long cutEndUs = Long.MAX_VALUE;
    public int rotateAngle = 0;

    protected int cropX;
    protected int cropY;
    protected int cropWidth;
    protected int cropHeight;
    protected boolean cropEnabled;

    protected boolean cutApplied;

    protected float audioVolume = 1.0f;

    protected OnBridaTixSDKFrameOutListener onBridaTixSDKFrameOutListener = null;
    protected OnCustomFrameOutListener onCustomFrameOutListener = null;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if(videoPixelNULLPath!=null){
            TaskExecutor.getInstance().execute(new ReleaseTask(this));
        }
    }

    public LSOVideoOption(String videoPath) throws Exception {
        this.mediaInfo =  new MediaInfo(videoPath);
        if(!mediaInfo.prepare()|| !mediaInfo.hasVideo()) {
            throw new FileNotFoundException(" input videoPath is not found.mediaInfo is:"+mediaInfo.toString());
        }
        this.audioPath = videoPath; //多个视频，默认是用视频的音频。
        this.path = videoPath; //保存
        if(mediaInfo.vPixelFmt==null){ //如果是null,需要转码.
            videoPixelNULLPath = BoxVideoEditor.getVideoTrack(videoPath);
        }else{
            boolean support=false;
            if( "yuv420p".equals(this.mediaInfo.vPixelFmt) ||  "yuvj420p".equals(this.mediaInfo.vPixelFmt)) {
                support=true;
            }
            if(!support){
                throw new Exception("current not support this color format.:"+mediaInfo.toString());
            }
        }

        // vDuration is converted from seconds to microseconds, so 2.5 becomes 2,500,000.
        this.durationUs = (long) (mediaInfo.vDuration*1000*1000);

        int width=mediaInfo.getWidth();
        int height=mediaInfo.getHeight();
        // For example, 1918x1080 fails the check on width, so a crop at (0,0) with both sizes
        // passed through MathUtils.alignSize is enabled by default.
        if (width % 4 != 0 || height % 4!= 0) {
            this.cropX = 0;
            this.cropY = 0;
            this.cropWidth = MathUtils.alignSize(width);
            this.cropHeight = MathUtils.alignSize(height);
            this.cropEnabled = true;
        }
    }

    public String getPath() {
        return path;
    }

    public int getWidth(){
        return mediaInfo.getWidth();
    }

    public int getHeight(){
        return mediaInfo.getHeight();
    }

    public String getAudioPath(){
        return audioPath;
    }
    public void setAudioVolume(float volume) {
        audioVolume = volume;
    }

    public void setAudioMute(){
        audioVolume = 0;
    }

    public void setLooping(boolean looping){
        this.looping=looping;
    }
    /**
     * 对输入的视频进行缩放.
     * @param width 宽度
     * @param height 高度
     */
    public void setScaleSize(int width,int height){
        if(width>0 && height>0){
            this.scaleWidth = width;
            this.scaleHeight = height;
        }
    }

    public void setOnBridaTixSDKFrameOutListener(OnBridaTixSDKFrameOutListener l){
        this.onBridaTixSDKFrameOutListener = l;
    }

    public void setOnCustomFrameOutListener(OnCustomFrameOutListener l){
        this.onCustomFrameOutListener = l;
    }

    /**
     * 对输入的视频进行区域裁剪. <br>
     * 裁剪区域的起点和宽高会对齐到4的倍数, 超出视频的部分会被截掉.
     * @param x 裁剪区域的左上角X坐标[0,width-1]
     * @param y 裁剪区域的左上角Y坐标[0,height-1]
     * @param width 裁剪区域的宽度
     * @param height 裁剪区域的高度
     */
    public void setCropRect(int x,int y,int width,int height){
        // A missing MediaInfo or an origin outside the frame only logs an error and keeps any
        // earlier crop.
        if( mediaInfo==null || x<0 || y<0 || x>=mediaInfo.getWidth() || y>=mediaInfo.getHeight()){
            LSOLog.e("setCropRect error."+x+" y:"+y+" size:"+width+" x "+height);
            return;
        }
        if( (width % 4 != 0) || (height % 4 != 0) ){
            LSOLog.w("setCropRect: not a multiple of 4. "+width+" x "+height);
        }
        // The size is clipped to the frame: with a 1280-wide video, x=1000 and width=400, width
        // becomes 280 before alignment.
        if(x+width>=mediaInfo.getWidth()){
            width=mediaInfo.getWidth()-x;
        }
        if(y+height>=mediaInfo.getHeight()){
            height=mediaInfo.getHeight()-y;
        }

        this.cropX = MathUtils.alignOffset(x);
        this.cropY = MathUtils.alignOffset(y);
        this.cropWidth = MathUtils.alignSize(width);
        this.cropHeight = MathUtils.alignSize(height);
        this.cropEnabled = true;
    }

    /**
     * 对视频进行时间裁剪
     * 
     * @param startTime
     * @param duration
     */
    public void setCutDurationUs(long startTime,long duration) {

        // The start is reset first, so a start outside [0, durationUs) falls back to 0 instead of
        // keeping an earlier cut.
        this.cutStartUs = 0;

        if (startTime >= 0 && startTime < durationUs) {
            this.cutStartUs = startTime;
        }
        // duration is counted from the accepted start: for a 10,000,000 us video, start 8,000,000
        // and duration 5,000,000 give an end of 10,000,000, and -1 also means up to the end.
        long endTime = this.cutStartUs + duration;
        if (duration == -1) {
            endTime = durationUs;
        }else if(endTime > durationUs){
            endTime=durationUs;
        }
        this.cutEndUs = endTime;
        this.cutApplied=true;
    }


    /**
     *  对视频进行时间裁剪
     * 
     * @param startUs
     *            开始时间:us
     * @param endUs
     *            结束时间 :us
     */
    public void setCutTimeStartAndEndUs(long startUs, long endUs) {

        this.cutStartUs = 0;

        if (startUs >= 0 && startUs < durationUs) {
            this.cutStartUs = startUs;
        }
        // Unlike setCutDurationUs, endUs is an absolute time; it is only capped at durationUs,
        // with -1 meaning the end.
        long endTime = endUs;
        if (endTime == -1) {
            endTime = durationUs;
        }else if(endTime > durationUs){
            endTime=durationUs;
        }
        this.cutEndUs = endTime;
        this.cutApplied=true;
    }

    /**
     * 设置视频原始的旋转角度, <br>
     * 除非你知道视频需要旋转,而没有旋转,否则调用此方法有时候反而会界面显示问题;<br>
     * 
     * @param degree 旋转角度,只能设置为90, 180, 270这3个值
     */
    public void setRotateAngle(int degree){
        // Any other value, including 0, logs an error and leaves the previous angle.
        if(degree==90 || degree==180 || degree==270){
            this.rotateAngle=degree;
        }else{
            LSOLog.e("setRotateAngle ERROR. only support 90,180,270; other angle value . call Layer.setRotateAngle" );
        }
    }
    @Override
    public String toString(){
        return "LSOVideoOption ..."+mediaInfo;
    }

}
