package com.wn.livepusher.model;

/**
 * 抠像 set. Every field stays null until set, and null means "unchanged".
 */
public class GreenSetting {
    /**
     * 抠像强度 0-100; 0 turns matting off
     */
    private Integer strength;
    /**
     * 是否抠像
     */
    private Boolean matting;
    /**
     * 是否倒圆角
     */
    private Boolean chamfer;

    public Integer getStrength() {
        return strength;
    }

    public void setStrength(Integer strength) {
        this.strength = strength;
    }

    public Boolean getMatting() {
        return matting;
    }

    public void setMatting(Boolean matting) {
        this.matting = matting;
    }

    public Boolean getChamfer() {
        return chamfer;
    }

    public void setChamfer(Boolean chamfer) {
        this.chamfer = chamfer;
    }
}
