/*
 * A settings bottom sheet for the live pusher. It keeps marquee, green-screen, audio and other
 * settings as fields, which loadConfig may fill from SPUtils and saveConfigIntoSpAuto writes back,
 * in both cases only while auto-save is on. beforeSetupView creates SettingViewImpl with this
 * class as its presenter and pushes snapshots of the fields into it. The view then reports user
 * edits through the apply methods, which update the fields and forward only the changed values to
 * the OnSettingChangeListener. The init methods instead send full snapshots of the current values.
 */
package com.wn.livepusher;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.wn.constant.SettingConstant;
import com.wn.doujia.R;
import com.wn.livepusher.listener.OnSettingChangeListener;
import com.wn.livepusher.model.AudioSetting;
import com.wn.livepusher.model.GreenMattingTypeSetting;
import com.wn.livepusher.model.GreenSetting;
import com.wn.livepusher.model.MarqueeSetting;
import com.wn.livepusher.model.MultiSetting;
import com.wn.livepusher.model.OtherSetting;
import com.wn.livepusher.view.BaseBottomSheetDialogFragment;
import com.wn.livepusher.view.SettingViewImpl;
import com.wn.utils.db.SPUtils;

public class SettingDialogFragment extends BaseBottomSheetDialogFragment implements Contract.SettingPresenter {

    /**
     * Unlike the other keys, this one is public, so code outside the sheet can read the marquee
     * visibility flag by the same key.
     */
    public static final String SP_KEY_MARQUEE_SHOW = "sp_key_marquee_show";
    private static final String SP_KEY_MARQUEE_TXT = "sp_key_marquee_txt";
    private static final String SP_KEY_MARQUEE_ALPHA = "sp_key_marquee_alpha";
    private static final String SP_KEY_MARQUEE_FONT_COLOR = "sp_key_marquee_font_color";
    private static final String SP_KEY_MARQUEE_BG_COLOR = "sp_key_marquee_bg_color";
    private static final String SP_KEY_GREEN_STRENGTH = "sp_key_green_strength";
    private static final String SP_KEY_AUDIO_GREEN_MATTING_VOLUME = "sp_key_audio_key";
    private static final String SP_KEY_AUDIO_MIC_MUTE = "sp_key_audio_mic_mute";
    private static final String SP_KEY_MIRROR = "sp_key_mirror";
    private static final String SP_KEY_PLAY_DURATION = "sp_key_play_duration";
    private static final String SP_KEY_VIEW_PAGER_HEIGHT = "sp_key_view_pager_height";
    private static final String SP_KEY_SAVE_SETTING = "sp_key_save_setting";

    /**
     * This may be null. Every notifying method checks it, so edits still update the fields when no
     * listener is set.
     */
    private OnSettingChangeListener mOnSettingChangeListener;
    private Contract.SettingView mView;
    /**
     * This flag gates both loadConfig and saveConfigIntoSpAuto. When it is false, only the flag
     * itself is persisted.
     */
    private boolean mNeedAutoSave = true;
    private boolean mMirror = false;
    /**
     * The value is in seconds. playFrontMediaDuration converts it to milliseconds.
     */
    private int mPlayDuration = 10;
    /**
     * applyOther only replaces this with a positive height.
     */
    private int mViewPageHeight = SettingConstant.DEFAULT_VIEW_PAGER_HEIGHT;

    /**
     * When applyGreen sets this to 0, it also forces matting off.
     */
    private int mGreenStrength = 70;
    private boolean mChamfer = false;
    private boolean mMatting = true;


    private float mAudioGreenVolume = 0.7F;
    private boolean mMicMute = false;


    // 跑马灯
    private String mMarqueeContent = SettingConstant.DEFAULT_MARQUEE_CONTENT;
    private boolean mMarqueeShow = true;
    private int mMarqueeAlpha = 90;
    private int mMarqueeFontColor = R.color.white;
    private int mMarqueeBgColor = R.color.blue;

    /**
     * These string resources are the tab titles, in display order, returned by getTabList.
     */
    private static final int[] CHANNELS = new int[]{R.string.livepusher_setting_marqueue, R.string.livepusher_setting_green, R.string.livepusher_setting_voice, R.string.livepusher_setting_multi, R.string.livepusher_setting_virtual_keyboard, R.string.livepusher_setting_teleprompter, R.string.livepusher_setting_other};


    @Override
    protected int[] getTabList() {
        return CHANNELS;
    }


    @Override
    protected PagerAdapter getViewPagerAdapter() {
        // mView only exists after beforeSetupView, so this must not be called before it.
        return mView.getSettingPagerAdapter();
    }

    @Override
    protected void beforeSetupView(View root) {
        // The view gets this fragment as its presenter, so its edit callbacks come back into the
        // apply methods below. Fields loaded by loadConfig show here only if loading ran first.
        mView = new SettingViewImpl(root, this);
        MarqueeSetting marquee = new MarqueeSetting();
        marquee.setAlpha(mMarqueeAlpha);
        marquee.setContent(mMarqueeContent);
        marquee.setFontColor(mMarqueeFontColor);
        marquee.setBgColor(mMarqueeBgColor);
        marquee.setShow(mMarqueeShow);
        mView.updateMarquee(marquee);


        GreenSetting green = new GreenSetting();
        green.setStrength(mGreenStrength);
        green.setChamfer(mChamfer);
        green.setMatting(mMatting);
        mView.updateGreen(green);

        AudioSetting audio = new AudioSetting();
        audio.setGreenMattingVolume(mAudioGreenVolume);
        audio.setMicMute(mMicMute);
        mView.updateAudio(audio);

        OtherSetting other = new OtherSetting();
        other.setMirror(mMirror);
        other.setSaveSetting(mNeedAutoSave);
        other.setFrontPlayDuration(mPlayDuration);
        other.setFrontHeight(mViewPageHeight);
        mView.updateOther(other);

        // Connection state recorded before the view existed, via the setters or the connect
        // methods, is replayed now.
        if (mMultiConnect){
            mView.onMultiConnect();
        }
        if (mVirtualKeyboardConnect){
            mView.onVirtualKeyboardConnect(true);
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setViewPagerScroll(false);
    }

    @Override
    public void initMarquee() {
        // Unlike applyMarquee, this sends every current value, not just the changes, so the
        // listener can set up the marquee in one call.
        MarqueeSetting setting = new MarqueeSetting();
        setting.setShow(mMarqueeShow);
        setting.setFontColor(mMarqueeFontColor);
        setting.setContent(mMarqueeContent);
        setting.setAlpha(mMarqueeAlpha);
        setting.setBgColor(mMarqueeBgColor);
        if (mOnSettingChangeListener != null) {
            mOnSettingChangeListener.onMarqueeChange(setting);
        }
    }

    @Override
    public void initGreen() {
        GreenSetting setting = new GreenSetting();
        setting.setStrength(mGreenStrength);
        setting.setChamfer(mChamfer);
        setting.setMatting(mMatting);
        if (mOnSettingChangeListener != null) {
            mOnSettingChangeListener.onGreenChange(setting);
        }
    }

    @Override
    public void initAudio() {
        AudioSetting setting = new AudioSetting();
        setting.setGreenMattingVolume(mAudioGreenVolume);
        setting.setMicMute(mMicMute);
        if (mOnSettingChangeListener != null) {
            mOnSettingChangeListener.onAudioChange(setting);
        }
    }

    @Override
    public void initOther() {
        // This snapshot carries the mirror flag, auto-save flag and play duration. The front
        // height is read separately through getViewPageHeight.
        OtherSetting setting = new OtherSetting();
        setting.setMirror(mMirror);
        setting.setSaveSetting(mNeedAutoSave);
        setting.setFrontPlayDuration(mPlayDuration);
        if (mOnSettingChangeListener != null) {
            mOnSettingChangeListener.onOtherChange(setting);
        }
    }

    @Override
    public void initMulti() {

    }

    @Override
    public boolean vip() {
        // Both live screens host this sheet, and each is a Contract.GreenMattingLivePresenter.
        return ((Contract.GreenMattingLivePresenter) this.getActivity()).vip();
    }

    @Override
    public void buyVip() {
        ((Contract.GreenMattingLivePresenter) this.getActivity()).buyVip();
    }

    @Override
    public void bye(){
        ((Contract.GreenMattingLivePresenter) this.getActivity()).bye();
    }

    public void setOnSettingChangeListener(OnSettingChangeListener onSettingChangeListener) {
        this.mOnSettingChangeListener = onSettingChangeListener;
    }

    /**
     * The stored value is in seconds. For example, the default 10 becomes 10000 ms.
     */
    public int playFrontMediaDuration() {
        return mPlayDuration * 1000;
    }


    public int getViewPageHeight() {
        return mViewPageHeight;
    }

    public int getGreenStrength() {
        return mGreenStrength;
    }

    @Override
    public void loadConfig() {

        // 这一是否自动保存设置
        mNeedAutoSave = SPUtils.get(SP_KEY_SAVE_SETTING, true);
        if (!mNeedAutoSave) {
            return;
        }
        // 跑马灯设置
        mMarqueeContent = SPUtils.get(SP_KEY_MARQUEE_TXT, SettingConstant.DEFAULT_MARQUEE_CONTENT);
        mMarqueeShow = SPUtils.get(SP_KEY_MARQUEE_SHOW, true);
        mMarqueeAlpha = SPUtils.get(SP_KEY_MARQUEE_ALPHA, 90);
        mMarqueeFontColor = SPUtils.get(SP_KEY_MARQUEE_FONT_COLOR, R.color.white);
        mMarqueeBgColor = SPUtils.get(SP_KEY_MARQUEE_BG_COLOR, R.color.blue);

        // 绿幕参数
        mGreenStrength = SPUtils.get(SP_KEY_GREEN_STRENGTH, 70);

        // 音频
        mAudioGreenVolume = SPUtils.get(SP_KEY_AUDIO_GREEN_MATTING_VOLUME, 0.7f);
        mMicMute = SPUtils.get(SP_KEY_AUDIO_MIC_MUTE, false);

        // 其他
        mMirror = SPUtils.get(SP_KEY_MIRROR, false);
        mPlayDuration = SPUtils.get(SP_KEY_PLAY_DURATION, 10);
        mViewPageHeight = SPUtils.get(SP_KEY_VIEW_PAGER_HEIGHT, SettingConstant.DEFAULT_VIEW_PAGER_HEIGHT);
    }

    @Override
    public void applyMarquee(MarqueeSetting newSetting) {
        // This delta only gets a value for each field that differs from the current one. Unchanged
        // fields are left unset, so the listener can tell what actually changed.
        MarqueeSetting newSettingTmp = new MarqueeSetting();
        Boolean show = newSetting.getShow();
        Integer alpha = newSetting.getAlpha();
        String content = newSetting.getContent();
        Integer fontColor = newSetting.getFontColor();
        Integer bgColor = newSetting.getBgColor();
        // A null getter result means the caller did not touch that field. For example, an alpha of
        // 90 while mMarqueeAlpha is 90 is skipped, and the delta's alpha stays unset.
        if (show != null && show != mMarqueeShow) {
            newSettingTmp.setShow(show);
            mMarqueeShow = show;
        }
        if (alpha != null && alpha != mMarqueeAlpha) {
            newSettingTmp.setAlpha(alpha);
            mMarqueeAlpha = alpha;
        }
        if (content != null && !content.equals(mMarqueeContent)) {
            newSettingTmp.setContent(content);
            mMarqueeContent = content;
        }
        if (fontColor != null && fontColor != mMarqueeFontColor) {
            newSettingTmp.setFontColor(fontColor);
            mMarqueeFontColor = fontColor;
        }
        // A background colour change also sends the current alpha in the delta, so the listener
        // gets both values together even when the alpha itself did not change.
        if (bgColor != null && bgColor != mMarqueeBgColor) {
            newSettingTmp.setBgColor(bgColor);
            newSettingTmp.setAlpha(mMarqueeAlpha);
            mMarqueeBgColor = bgColor;
        }
        // The listener is called even when nothing changed, with a delta that has no values set.
        if (mOnSettingChangeListener != null) {
            mOnSettingChangeListener.onMarqueeChange(newSettingTmp);
        }
    }

    @Override
    public void applyGreenMattingType(GreenMattingTypeSetting setting) {
        // The matting type is not stored or persisted here. It is passed straight through to the
        // listener.
        if (mOnSettingChangeListener != null) {
            mOnSettingChangeListener.onGreenMattingTypeChange(setting);
        }
    }

    @Override
    public void applyGreen(GreenSetting newSetting) {
        GreenSetting newSettingTmp = new GreenSetting();
        Integer strength = newSetting.getStrength();
        Boolean matting = newSetting.getMatting();
        Boolean chamfer = newSetting.getChamfer();
        // The Integer is unboxed for the comparison, so values are compared numerically.
        if (strength != null && strength != mGreenStrength) {
            newSettingTmp.setStrength(strength);
            mGreenStrength = strength;
            // Example: with strength 70 and matting true, a new strength of 0 replaces the
            // caller's matting value with false. The next block then sends matting false and
            // clears mMatting. This only happens when the strength actually changes to 0.
            if (mGreenStrength == 0) {
                matting = new Boolean(false);
            }
        }
        if (matting != null && matting != mMatting) {
            newSettingTmp.setMatting(matting);
            mMatting = matting;
        }
        if (chamfer != null && chamfer != mChamfer) {
            newSettingTmp.setChamfer(chamfer);
            mChamfer = chamfer;
        }
        if (mOnSettingChangeListener != null) {
            mOnSettingChangeListener.onGreenChange(newSettingTmp);
        }
    }

    @Override
    public void applyAudio(AudioSetting newSetting) {

        AudioSetting newSettingTmp = new AudioSetting();
        Float greenMattingVolume = newSetting.getGreenMattingVolume();
        Boolean micMute = newSetting.getMicMute();

        // The comparison unboxes to float, so any difference, however small, counts as a change.
        if (greenMattingVolume != null && greenMattingVolume != mAudioGreenVolume) {
            newSettingTmp.setGreenMattingVolume(greenMattingVolume);
            mAudioGreenVolume = greenMattingVolume;
        }
        if (micMute != null && micMute != mMicMute) {
            newSettingTmp.setMicMute(micMute);
            mMicMute = micMute;
        }
        if (mOnSettingChangeListener != null) {
            mOnSettingChangeListener.onAudioChange(newSettingTmp);
        }
    }

    @Override
    public void openMulti(MultiSetting setting) {
        if (mOnSettingChangeListener != null) {
            mOnSettingChangeListener.onMultiChange(setting);
        }
    }

    @Override
    public void applyOther(OtherSetting newSetting) {

        OtherSetting newSettingTmp = new OtherSetting();
        Boolean mirror = newSetting.getMirror();
        Integer frontPlayDuration = newSetting.getFrontPlayDuration();
        Boolean saveSetting = newSetting.getSaveSetting();
        // The front height is a primitive int, so it cannot be null. A value of 0 or less stands
        // for "not set" and is ignored by the check below.
        int frontHeight = newSetting.getFrontHeight();

        if (mirror != null && mirror != mMirror) {
            newSettingTmp.setMirror(mirror);
            mMirror = mirror;
        }
        if (frontPlayDuration != null && frontPlayDuration != mPlayDuration) {
            newSettingTmp.setFrontPlayDuration(frontPlayDuration);
            mPlayDuration = frontPlayDuration;
        }
        // Turning auto-save off here takes effect the next time saveConfigIntoSpAuto runs: only
        // the flag is written then.
        if (saveSetting != null && saveSetting != mNeedAutoSave) {
            newSettingTmp.setSaveSetting(saveSetting);
            mNeedAutoSave = saveSetting;
        }
        if (frontHeight > 0 && frontHeight != mViewPageHeight) {
            newSettingTmp.setFrontHeight(frontHeight);
            mViewPageHeight = frontHeight;
        }

        if (mOnSettingChangeListener != null) {
            mOnSettingChangeListener.onOtherChange(newSettingTmp);
        }
    }

    @Override
    protected void saveConfigIntoSpAuto() {
        // 这一是否自动保存设置
        SPUtils.put(SP_KEY_SAVE_SETTING, mNeedAutoSave);

        if (!mNeedAutoSave) {
            return;
        }

        // 跑马灯设置

        SPUtils.put(SP_KEY_MARQUEE_TXT, mMarqueeContent);
        SPUtils.put(SP_KEY_MARQUEE_SHOW, mMarqueeShow);
        SPUtils.put(SP_KEY_MARQUEE_ALPHA, mMarqueeAlpha);
        SPUtils.put(SP_KEY_MARQUEE_FONT_COLOR, mMarqueeFontColor);
        SPUtils.put(SP_KEY_MARQUEE_BG_COLOR, mMarqueeBgColor);

        // 绿幕参数
        SPUtils.put(SP_KEY_GREEN_STRENGTH, mGreenStrength);

        // 音频
        SPUtils.put(SP_KEY_AUDIO_GREEN_MATTING_VOLUME, mAudioGreenVolume);
        SPUtils.put(SP_KEY_AUDIO_MIC_MUTE, mMicMute);

        // 其他
        SPUtils.put(SP_KEY_MIRROR, mMirror);
        SPUtils.put(SP_KEY_PLAY_DURATION, mPlayDuration);
        SPUtils.put(SP_KEY_VIEW_PAGER_HEIGHT, mViewPageHeight);
    }

    /**
     * These flags remember the connection state, so beforeSetupView can show it on a view created
     * after the connection happened.
     */
    private boolean mMultiConnect;
    private boolean mVirtualKeyboardConnect;
    public void setMultiConnect(boolean multiConnect) {
        this.mMultiConnect = multiConnect;
    }

    public void setVirtualKeyboardConnect(boolean virtualKeyboardConnect) {
        this.mVirtualKeyboardConnect = virtualKeyboardConnect;
    }

    /**
     * The view is told only if it exists. The flag is set either way, so a later beforeSetupView
     * still shows the connection.
     */
    public void multiConnectSuccess(){
        if (mView != null){
            mView.onMultiConnect();
        }
        mMultiConnect = true;
    }

    /**
     * Both true and false are recorded, but beforeSetupView only replays the connected state.
     */
    public void virtualKeyboardConnect(boolean connect){
        if (mView != null){
            mView.onVirtualKeyboardConnect(connect);
        }
        mVirtualKeyboardConnect = connect;
    }
}
