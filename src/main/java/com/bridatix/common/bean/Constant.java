/*
 * Shared static constants read directly by other classes: remote endpoint prefixes, handler
 * message codes, request and result codes for activity results, resource and layer type tags, and
 * text-styling limits. Because senders and receivers compare these values, each acts as a contract
 * between them. Some ints and strings repeat across groups, which matters wherever they meet in
 * one switch or equals test.
 */
package com.bridatix.common.bean;

public class Constant {

    /**
     * Ends with the query parameter name and its equals sign, so callers append the category id
     * directly.
     */
    public static final String WN_BG_URL = "http://api.example/v1/dj/zs/videos?pageIdx=1&categoryId=";

    public static final String WN_AUDIO_URL = "http://api.example/v1/dj/zs/audios";

    public static final String WN_DECORATE_URL = "https://decorate.example/api/decorate/";

    public static final String AI_BG_URL = "https://cdn.example/app/api/ai_bg_list.json";

    /**
     * The only non-final field here, so any code may reassign it and every later reader sees the
     * new value.
     */
    public static int PERBITMAP_SIZE = 192;
    public static final String LOCAL = "local";
    public static final String RECOMMEND = "recommend";

    public static final int HANDLER_DELAYED_PAUSE = 2100;
    public static final int HANDLER_COUNT_TIME = 2101;
    /**
     * TRANSITION_MAX_DURATION is fifteen times this minimum: 3000000 / 200000 = 15.
     */
    public static final long TRANSITION_MIN_DURATION = 200000; //过渡最小支持时间
    /**
     * 过渡和特效最大支持时间
     */
    public static final long TRANSITION_MAX_DURATION = 3000000;
    public static final long EFFECT_MV_DURATION = 3000000;
    public static final String AUDIO_TYPE = "audio";//背景音乐、视频提取资源
    public static final String STICKER_TYPE = "sticker";//贴图
    /**
     * Same string as AUDIO_TYPE, so an equals check treats the two tags as one.
     */
    public static final String TYPE_AUDIO = "audio";
    public static final String PIP_TYPE = "pip";//画中画
    public static final String WATERMARK_TYPE = "water_mark";//水印
    public static final String SUBTITLE_TYPE = "subtitle";//文字
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_IMAGE = "image";
    public static final String EFFECT_TYPE = "effect";//特效
    public static final String MV_EFFECT_TYPE = "mv_effect";//MV特效
    public static final String PATH_NOT_VIDEO = "Is Not Video";//非视频路径
    public static final int VIDEO_CODE = 1997; //视频
    public static final int PIP_CODE = 1999; //画中画
    public static final int DEFAULT_CODE = 1998; //默认 图片
    public static final int LAYER_TYPE_BITMAP = 1001; //图层 类型 贴图
    public static final int LAYER_TYPE_AUDIO = 1002; //图层 类型 音频
    public static final int LAYER_TYPE_EFFECT = 1003; //图层 类型 特效
    public static final int LAYER_TYPE_PIP = 1004; //图层 类型 画中画
    public static final int LAYER_TYPE_TEXT = 1005; //图层 类型 字幕
    public static final int VIDEO_REQUEST_CODE = 2000; //开始请求视频
    public static final int VIDEO_RESULT_CODE = 2001; //得到请求的视频

    public static final int BACKGROUND_CODE = 2002;

    //RequestCode:特效，背景音乐，字幕，图片，贴图
    public static final int WATERMARK_CODE = 2000; //水印
    public static final int AUDIO_EXTRA_CODE = 2003;
    public static final int NO_SELECTED_CODE = 2005; //没有选择视频
    public static final int AUDIO_SELECTOR_CODE = 2004; //音频选择
    public static final int PICTURE_CROP_CODE = 2006; //裁剪
    public static final int CROP_REQUEST_CODE = 2007; //开始裁剪视频

    public static final int CROP_SELECT_CANCEL_CODE = 2008; //裁剪取消

    public static final int PICTURE_REQUEST_CODE = 2010; //图片选择
    public static final int PICTURE_RESULT_CODE = 2011; //图片结果
    public static final int RESULT_OK = 1666; //成功结束
    public static final int DELAY_STOP = 1555; //结束
    public static final int VIDEO_DELAY_RUN = 1101; //视频选择
    public static final int PICTURE_DELAY_RUN = 1102; //图片选择
    public static final int DELAY_RUN = 1103; //音频选择 贴图
    public static final int DELAY_RUN_2 = 1104; //音频选择
    public static final int COUNT_DOWN = 1105; //倒计时
    public static final int DELAY_RUN_SHOOT = 1110; //倒计时开始拍摄
    public static final int DELAY_RUN_TAKE_PICTURE = 1111; //倒计时拍摄照片

    /**
     * Each submenu tag holds the same string as its matching _TYPE constant; for example,
     * SUBTITLE_SUBMENU_TYPE equals SUBTITLE_TYPE. Either one matches where the other is compared.
     */
    public static final String SUBTITLE_SUBMENU_TYPE="subtitle";
    public static final String WATERMARK_SUBMENU_TYPE="water_mark";
    public static final String PIP_SUBMENU_TYPE="pip";
    public static final String AUDIO_SUBMENU_TYPE="audio";
    public static final String STICKER_SUBMENU_TYPE="sticker";
    public static final String EFFECT_SUBMENU_TYPE="effect";

    public static final int SELECT_BG = 60000;
    public static final int SELECT_FG = 60001;
    /**
     * Same value as SELECT_FG, 60001, so a check for one also matches the other.
     */
    public static final int SUPPORT_PREVIEW = 60001;

    /**
     * 字幕&&文字
     */
    public static final int TEXT_COLOR = 4000;  //字体颜色
    public static final int TEXT_BORDER = 4001; //字体边框
    public static final int TEXT_BACKGROUND = 4002; //字体背景
    public static final int TEXT_SHADOW = 4003; //字体阴影
    /**
     * Top of the 0–255 alpha range, meaning fully opaque.
     */
    public static final int TEXT_ALPHA_CONSTANT = 255; //透明度常量
    public static final int TEXT_MAX_BORDER_SIZE=15;//字体最大边框宽度


    public static final int BACK_TO_VIP=32131;//拍摄页面返回到会员

    /**
     * Reference frame of 1080 x 2160, a 1:2 aspect ratio. These are floats, so scaling divides
     * without truncation: 540 / STANDARD_WIDTH gives 0.5, not 0.
     */
    public static final float STANDARD_WIDTH = 1080;//美图切割使用
    public static final float STANDARD_HEIGHT = 2160; //美图切割使用
    public static final int  LIVE_DECORATE_RESULT_CODE = 2021;
    public static final int  THUMB_SPACEY = 10; //缩略图间隔
    public static final int EXTRACT_MUSIC = 3000; // 视频提取音频
    /**
     * Small menu indices 1, 2, 4, 5 and 6, separate from the 2000 and 3000 range request codes.
     */
    public static final int SUBTITLE=5;// 字幕
    public static final int EFFECT=6;// 特效
    public static final int STICKER=1;// 贴纸
    public static final int WATERMARK=2;// 水印
    public static final int SUBTITLE_LIST=4;// 字幕编辑
    public static final int LOAD_MUSIC = 3001; // 加载音乐
    public static final int MSG_UPDATE_VOICE_TEXT = 101;
    public static final int MSG_INIT_RESOURCE=102;
    public static final int MSG_DELAY=103;
    public static final int GET_POSITION_INTERVAL_MS = 100;
}
