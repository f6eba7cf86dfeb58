/*
 * Carries miscellaneous settings: whether to save the configuration, whether the front screen is
 * mirrored, the front play interval and the front height. The three boxed fields stay null until
 * set, so unboxing a getter result without a null check throws NullPointerException. frontHeight
 * is a primitive and defaults to 0.
 */
package com.wn.livepusher.model;

/**
 * 其它 set
 *
 */

public class OtherSetting {
    /**
     * 是否保存配置
     */
    private Boolean saveSetting;
    /**
     * 前屏是否镜像显示
     */
    private Boolean mirror;
    /**
     * 前屏播放间隔
     */
    private Integer frontPlayDuration;

    /**
     * 前屏高度
     */
    private int frontHeight;

    public Boolean getSaveSetting() {
        return saveSetting;
    }

    public void setSaveSetting(Boolean saveSetting) {
        this.saveSetting = saveSetting;
    }

    public Boolean getMirror() {
        return mirror;
    }

    public void setMirror(Boolean mirror) {
        this.mirror = mirror;
    }

    public Integer getFrontPlayDuration() {
        return frontPlayDuration;
    }

    public void setFrontPlayDuration(Integer frontPlayDuration) {
        this.frontPlayDuration = frontPlayDuration;
    }

    public int getFrontHeight() {
        return frontHeight;
    }

    public void setFrontHeight(int frontHeight) {
        this.frontHeight = frontHeight;
    }
}
