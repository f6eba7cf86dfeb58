/*
 * Reverses a video on a worker thread. prepare() probes the input into mediaInfo and hasAudio, and
 * start() marks the job running and launches run(). runEntry() then pulls frames from a
 * ReverseDecoder and feeds them to a VideoEncoder, with timestamps mirrored against the duration.
 * When the input has audio, an AudioFeedTask runs in parallel on its own thread; if audioPath is
 * non-null once that thread is joined, the reversed video is remuxed with it. Results go out
 * through sendProgress, sendCompleted, sendError and sendFinish, and cancel() stops the loop by
 * clearing running.
 */
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频倒放.
 */
public class LSOVideoReverseRunnable extends ListenerFeedback implements Runnable {
    /**
     * Set by start() and cleared by cancel(); runEntry checks it on each loop pass and again
     * before finishing the encoder, merging and sending completion.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private String inputPath=null;
    private boolean hasAudio = false;
    Thread audioThread = null;
    ResourceHolder resourceHolder;

    /*并行处理音频和视频.*/
    String audioPath;
    private ReverseDecoder reverseDecoder;
    private VideoEncoder videoEncoder;
    MediaInfo mediaInfo ;


    /**
     * Builds ffmpeg-style arguments that take the audio stream of input 0 and the video stream of
     * input 1 and copy both without re-encoding. They apply the aac_adtstoasc filter and write a
     * new temp file. A positive durationUs adds -t in seconds, so 12,500,000 us gives 12.5. A
     * non-zero result deletes the temp file and returns null, as do null inputs.
     */
    private String mergeAudio(String videoPath, String audioPath) {
        if (videoPath != null && audioPath != null) {
            String tempPath = TempFileManager.newTempFilePath();
            List<String> list = new ArrayList<String>();
            list.add("-i");
            list.add(audioPath); // 0
            list.add("-i");
            list.add(videoPath);// 1

            list.add("-map");
            list.add("0:a");
            list.add("-map");
            list.add("1:v");

            if (durationUs > 0) {
                float sec = (float) durationUs/ (1000 * 1000);
                list.add("-t");
                list.add(String.valueOf(sec));
            }

            list.add("-acodec");
            list.add("copy");

            list.add("-vcodec");
            list.add("copy");

            list.add("-absf");
            list.add("aac_adtstoasc");

            list.add("-y");
            list.add(tempPath);

            String[] args = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                args[i] = list.get(i);
            }
            int ret = new BoxVideoEditor().executeVideoEditor(args);
            if (ret != 0) {
                LSOLog.e("AeCompositionRunnable merge audio Error.");
                TempFileManager.deleteFile(tempPath);
                return null;
            }
            return tempPath;
        }
        return null;
    }


    public LSOVideoReverseRunnable(String videoPath) {
        this.inputPath = videoPath;
    }


    /**
     * 查询当前手机是否支持本方法.
     * 
     * @return true支持, false 不支持;
     */
    public static boolean isSupport() {
       return  DeviceInfo.isSupportNV21();
    }

    /**
     * 取消合成
     */
    public void cancel() {
        if (running.get()) {
            running.set(false);
            if(reverseDecoder!=null){
                reverseDecoder.cancel();
            }
        }
    }
/**
 * 在加载资源文件前先进行检测.
 * @return 返回资源文件的检测结果.
 */
    public boolean  prepare(){
         // Must run before start(): runEntry builds its decoder and encoder from mediaInfo and
         // uses hasAudio to decide on the audio thread. Returns true only when the file probes and
         // has a video stream.
         mediaInfo =  new MediaInfo(inputPath);
        if(mediaInfo.prepare()){
            hasAudio=mediaInfo.hasAudio();
            return mediaInfo.hasVideo();
        }
       LSOLog.e("prepare ERROR info :"+mediaInfo.toString());
        return false;
    }

    /**
     * 释放所以资源.
     */
    @Override
    public void release() {
        // Only cancels; the decoder and encoder are released by runEntry or by the error path in
        // run().
        cancel();
    }
    @Override
    public void run() {
        try {
            runEntry();
        }catch (Exception e){
            // Any exception ends the run with error 1201, cancels it and releases the encoder and decoder.
            e.printStackTrace();
            LSOLog.e("Reverse run is error:",e);
            sendError(1201);  //开启失败.
            release();
            if (videoEncoder != null) {
                videoEncoder.release();
            }
            if (reverseDecoder != null) {
                reverseDecoder.release();
                reverseDecoder.releaseBuffers();
            }
        }
    }

    public void runEntry() throws Exception {
        // Marked running by start(), before this worker begins, so a cancel() in between stops it.
        reverseDecoder = new ReverseDecoder(mediaInfo);
        if(!reverseDecoder.prepare()){
            throw new Exception("video reverse decoder is error. ");
        }

        String outputPath = TempFileManager.newTempFilePath();

        videoEncoder = new VideoEncoder();
        // The encoder matches the source size and frame rate, with a bitrate suggested from the
        // pixel count.
        videoEncoder.setup(mediaInfo.vWidth, mediaInfo.vHeight,(int)mediaInfo.vFrameRate,
                MathUtils.suggestBitrate(mediaInfo.vWidth*mediaInfo.vHeight,0),
                outputPath);

        videoEncoder.setRotateAngle((int)mediaInfo.vRotateAngle);  //恢复输出编码出来的数据里的旋转方向.

        // One 4:2:0 frame takes width*height*3/2 bytes, e.g. 1,382,400 for 1280x720; readFrame
        // fills this buffer in place.
        byte[] pixBuffer = new byte[mediaInfo.vWidth * mediaInfo.vHeight * 3 / 2];// 用来获取视频YUV数据.

        /*如果有音频,启动一个线程去处理.*/
        if (this.hasAudio) {
            audioThread = new Thread(new AudioFeedTask(this));
            audioThread.start();
        }

        long lastTimeUs = -1;
        long frameTimeUs = 0;
        long presentationTimeUs = 0;
        boolean videoResult = false;
        /*只是抓取每一帧数据,排列.输入的是视频封装格式,是否包含b帧,根据解码器的部分而定. 这里不做处理. */
        while (!reverseDecoder.isEnd() && this.running.get()) {

            // videoResult stays true until a decoded frame has been handed to the encoder, so a
            // frame waits while the encoder is not ready, with 10 ms sleeps between checks.
            if (reverseDecoder.decodeFrame()) {
                frameTimeUs = reverseDecoder.readFrame(pixBuffer);
                videoResult = true;
            }
            /*如果是true, 代表能解码出来一帧数据,继续.. 直到把正文的数据全解码完. */
            if (videoResult && videoEncoder.isReady() && this.running.get()) {
                videoResult = false;
                videoEncoder.beginFrame();
                durationUs = reverseDecoder.getDurationUs();
                // Mirroring puts the last source frame first: with a 10,000,000 us duration, a
                // frame at 9,960,000 is written at 40,000. Only strictly increasing times are
                // pushed, so a repeated or earlier time is dropped.
                presentationTimeUs = (durationUs - frameTimeUs);
                if (presentationTimeUs > lastTimeUs) {
                    sendProgress(presentationTimeUs);
                    videoEncoder.pushFrame(pixBuffer, presentationTimeUs);
                    lastTimeUs = presentationTimeUs;
                }
            }else{
                MathUtils.sleepMs(10);
            }
        }
        // After a cancel the encoder is released without finish() and no completion is sent, but
        // sendFinish still runs.
        if (this.running.get()) {
            videoEncoder.finish();
        }
        videoEncoder.release();
        reverseDecoder.release();
        reverseDecoder.releaseBuffers();
        if (audioThread != null ) {
            try {
                // Waits at most 30 seconds for the audio thread before deciding whether to merge.
                audioThread.join(30000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            audioThread = null;
        }

        if (this.running.get()) {
            if ( audioPath != null) {
                // If merging fails, the unmerged reversed video is delivered instead.
                String mergedPath = mergeAudio(outputPath, audioPath);
                if (mergedPath != null) {
                    TempFileManager.deleteFile(outputPath);
                    outputPath = mergedPath;
                }
            }
            sendCompleted(outputPath);// 返回合成后的文件.
        }
        sendFinish();
        return ;
    }
    /**
     * 开始倒放,异步执行.
     * @return 是否启动成功.
     */
    public boolean start() {
        // compareAndSet lets only one caller start the worker; a second call while running starts
        // nothing but still returns true.
        if (running.compareAndSet(false, true)) {
            new Thread(this).start();
        }
        return running.get();
    }
}
