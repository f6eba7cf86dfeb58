/*
 * Plain mutable record for one resource item: local paths, preview, title, selection and VIP
 * flags, and a type taken from the int constants.
 */
package com.bridatix.common.bean;

/**
 * 资源库
 * 滤镜，每一个item的路径，预览图片=URL
 *  画中画，每一个item的 前景片，背景片，预览图片=URL
 */

public class SpecailBean {

    public static final int FOREGROUND_TYPE = 1;
    public static final int FOREGROUND_MV_TYPE = 2;
    public static final int BACKGROUND_TYPE = 3;
    public static final int BACKGROUND_MV_TYPE = 4;
    public static final int GROUP_TYPE = 5;
    public static final int DECORATE_TYPE = 6;
    /**
     * Shares 6 with DECORATE_TYPE, so type alone cannot separate music items from decorate items.
     */
    public static final int MUSIC_TYPE = 6;

    /**
     * 商品id
     */
    public int id;
    /** 路径 本地*/
    public String path;
    /** 本地MV */
    public String mvPath;
    /** 本地MV MASK*/
    public String maskMvPath;
    /** 本地MV 颜色*/
    public String colorMvPath;
    public String previewPath;
    public String title;
    /** 是否选中 */
    public boolean selected = false;
    public int type;
    public boolean isVip;
}
