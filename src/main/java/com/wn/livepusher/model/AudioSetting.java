package com.wn.livepusher.model;

/**
 * 音频 set. Every field stays null until set, and null means "unchanged".
 */
public class AudioSetting {
    /**
     * 绿幕背景视频音量 0-1
     */
    private Float greenMattingVolume;
    /**
     * 静音 (mutes the background video's sound)
     */
    private Boolean micMute;

    public Float getGreenMattingVolume() {
        return greenMattingVolume;
    }

    public void setGreenMattingVolume(Float greenMattingVolume) {
        this.greenMattingVolume = greenMattingVolume;
    }

    public Boolean getMicMute() {
        return micMute;
    }

    public void setMicMute(Boolean micMute) {
        this.micMute = micMute;
    }
}
