/*
 * Audio capture and playback settings: the voice-communication source, an 8000 Hz sample rate,
 * mono input and output, and 16-bit PCM. At these values raw PCM runs at 8000 × 2 bytes = 16000
 * bytes per second.
 */
package com.wn.livepusher.multi.device;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * 麦克风音频采集采样率，pcm数据是采集缓存数据的原始数据
 * 声道，编码所需数据格式
 */
public class AudioConfig {
    /**
     * 音频资源
     */
    public final static int AUDIO_RESOURCE = MediaRecorder.AudioSource.VOICE_COMMUNICATION;

    /**
     * 采样率
     */
    public final static int SAMPLERATE = 8000;
    public final static int PLAYER_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    /**
     * CHANNEL_CONFIGURATION_MONO is the deprecated older name kept beside CHANNEL_OUT_MONO.
     */
    public final static int PLAYER_CHANNEL_CONFIG2 = AudioFormat.CHANNEL_CONFIGURATION_MONO;

    /**
     * 声道数
     */
    public final static int RECORDER_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

    public final static int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;//音频格式

}
