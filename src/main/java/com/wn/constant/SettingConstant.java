package com.wn.constant;

/**
 * Defaults of the live settings sheet.
 */
public class SettingConstant {
    /**
     * 前屏高度 in px; the live view applies heights from 1 to 1800.
     */
    public static final int DEFAULT_VIEW_PAGER_HEIGHT = 600;

    /**
     * 跑马灯 default text
     */
    public static final String DEFAULT_MARQUEE_CONTENT = "欢迎来到直播间";
}
