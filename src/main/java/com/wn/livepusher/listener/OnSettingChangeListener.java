package com.wn.livepusher.listener;

import com.wn.livepusher.model.AudioSetting;
import com.wn.livepusher.model.GreenMattingTypeSetting;
import com.wn.livepusher.model.GreenSetting;
import com.wn.livepusher.model.MarqueeSetting;
import com.wn.livepusher.model.MultiSetting;
import com.wn.livepusher.model.OtherSetting;

/**
 * 设置改变监听器
 *
 */
public interface OnSettingChangeListener {
    /**
     * 抠像 相关
     *
     * @param greenSetting
     */
    void onGreenChange(GreenSetting greenSetting);

    /**
     * 跑马灯 相关
     *
     * @param marqueeSetting
     */
    void onMarqueeChange(MarqueeSetting marqueeSetting);

    /**
     * 多屏合成 相关
     *
     * @param multiSetting
     */
    void onMultiChange(MultiSetting multiSetting);

    /**
     * 音频 相关
     *
     * @param audioSetting
     */
    void onAudioChange(AudioSetting audioSetting);

    /**
     * 抠像类型 相关
     *
     * @param greenMattingTypeSetting
     */
    void onGreenMattingTypeChange(GreenMattingTypeSetting greenMattingTypeSetting);

    /**
     * 其它 相关
     *
     * @param otherSetting
     */
    void onOtherChange(OtherSetting otherSetting);
}
