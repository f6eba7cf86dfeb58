package com.wn.livepusher.model;

/**
 * 跑马灯 set. Every field stays null until set, and null means "unchanged".
 */
public class MarqueeSetting {
    /**
     * 是否显示
     */
    private Boolean show;
    /**
     * 背景透明度, percent 0-100
     */
    private Integer alpha;
    /**
     * 文字
     */
    private String content;
    /**
     * 文字颜色, a colour resource id (R.color.*), not ARGB
     */
    private Integer fontColor;
    /**
     * 背景颜色, a colour resource id (R.color.*), not ARGB
     */
    private Integer bgColor;

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public Integer getAlpha() {
        return alpha;
    }

    public void setAlpha(Integer alpha) {
        this.alpha = alpha;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getFontColor() {
        return fontColor;
    }

    public void setFontColor(Integer fontColor) {
        this.fontColor = fontColor;
    }

    public Integer getBgColor() {
        return bgColor;
    }

    public void setBgColor(Integer bgColor) {
        this.bgColor = bgColor;
    }
}
