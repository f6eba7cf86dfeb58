/*
 * Builds a seven-page live-push settings pager covering marquee, matting, audio, multi-device,
 * virtual keyboard, teleprompter and other settings, each page from its own layout, and wires
 * every control on it. A user change usually becomes a fresh setting object that carries only the
 * changed field, and it goes to the presenter's apply method for that group. The update methods
 * work the other way, copying each present field of a setting back onto the widgets. The matting
 * page keeps the selected type's icon in step with the strength control it shows. The three
 * connect pages switch between a QR-code waiting state and a connected state, and for non-VIP
 * users touch handlers on the marquee controls start a purchase instead.
 */
package com.wn.livepusher.view;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.applog.tracker.Tracker;
import com.king.zxing.util.CodeUtils;
import com.bridatix.shoot.adapter.ShootFilterAdapter;
import com.lansosdk.videoeditor.LSOMattingType;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.livepusher.Contract;
import com.wn.livepusher.adapter.SettingtPagerAdapter;
import com.wn.livepusher.model.AudioSetting;
import com.wn.livepusher.model.GreenMattingTypeSetting;
import com.wn.livepusher.model.GreenSetting;
import com.wn.livepusher.model.MarqueeSetting;
import com.wn.livepusher.model.MultiSetting;
import com.wn.livepusher.model.OtherSetting;
import com.wn.livepusher.multi.Contants;
import com.wn.utils.NetUtils;
import com.wn.utils.SPUtil;
import com.wn.utils.StatUtils;

import io.dcloud.feature.weex_switch.SwitchButton;

import java.util.ArrayList;

/**
 * Serves as the single listener for text edits, switches, radio groups and the reset click. Each
 * shared callback tells its sources apart only by view id.
 */
public class SettingViewImpl extends Contract.SettingView
        implements View.OnClickListener, TextWatcher, SwitchButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    private final EditText mEtMarquee;
    private final SwitchButton mSbMarqueeShow;
    private final AppCompatSeekBar mAsbAlpha;
    private final TextView mTvAlpha;
    private final RadioGroup mRgTxtColor;
    private final RadioGroup mRgBgTxtColor;

    private IndicatorSeekBar greenMattingVolumSeekbar;
    private SwitchButton mSbMicMute;

    private SwitchButton mSbMatting;
    private SwitchButton mSbRound;
    private final TextView mTvReset;
    private LinearLayout red_icon_ll;
    private ImageView red_icon_iv;
    private LinearLayout green_icon_ll;
    private ImageView green_icon_iv;
    private LinearLayout blue_icon_ll;
    private ImageView blue_icon_iv;
    private LinearLayout ai_icon_ll;
    private ImageView ai_icon_iv;
    private final RelativeLayout mRlAIMax;
    private SwitchButton mSbAIMax;
    private IndicatorSeekBar mattingLevelSeekBar;

    private TextView mTvConnect;
    private TextView mTvConnectSuc;
    private TextView mTvReConnect;
    private TextView mTvConnectHint;
    private ImageView mIvConnectQrCode;

    private TextView mTvVtConnect;
    private TextView mTvVtConnectSuc;
    private TextView mTvVtReConnect;
    private TextView mTvVtConnectHint;
    private ImageView mIvVtConnectQrCode;

    private TextView mTvTeleprompterConnect;
    private TextView mTvTeleprompterConnectSuc;
    private TextView mTvTeleprompterReConnect;
    private TextView mTvTeleprompterConnectHint;
    private ImageView mIvTeleprompterConnectQrCode;

    private final SwitchButton mSbOtherMirror;
    private final IndicatorSeekBar mAscbPlayDuration;
    private final TextView mTvPlayDuration;
    private final SwitchButton mSbOtherSave;
    private final IndicatorSeekBar mAscbFrontHeight;
    private final TextView mTvFrontHeight;

    /**
     * Holds the page views in the order they are added in the constructor, so index 0 is the
     * marquee page and index 6 is the other-settings page. getSettingPagerAdapter returns it as
     * is.
     */
    private SettingtPagerAdapter mSettingAdapter;

    public SettingViewImpl(@NonNull View view, @NonNull Contract.SettingPresenter presenter) {
        super(view, presenter);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Each page is inflated with a null parent and attachToRoot false, so the views stay
        // detached here and are handed to the adapter.
        View viewMarquee = layoutInflater.inflate(R.layout.livepusher_setting_marqueue, null, false);
        View viewGreen = layoutInflater.inflate(R.layout.livepusher_setting_green, null, false);
        View viewAuido = layoutInflater.inflate(R.layout.livepusher_setting_audio_effect, null, false);
        View viewMutli = layoutInflater.inflate(R.layout.livepusher_setting_mutil, null, false);
        View viewVirtualKeyboard = layoutInflater.inflate(R.layout.livepusher_setting_virtual_keyboard, null, false);
        View viewTeleprompter = layoutInflater.inflate(R.layout.livepusher_setting_teleprompter, null, false);
        View viewOther = layoutInflater.inflate(R.layout.livepusher_setting_other, null, false);
        ArrayList<View> views = new ArrayList<>();
        // The order of these adds fixes the page order in the pager.
        views.add(viewMarquee);
        views.add(viewGreen);
        views.add(viewAuido);
        views.add(viewMutli);
        views.add(viewVirtualKeyboard);
        views.add(viewTeleprompter);
        views.add(viewOther);
        mSettingAdapter = new SettingtPagerAdapter(views);

        mEtMarquee = viewMarquee.findViewById(R.id.et_marqueue);
        mSbMarqueeShow = viewMarquee.findViewById(R.id.sb_btn_show_marquee);
        mAsbAlpha = viewMarquee.findViewById(R.id.sb_alpha);
        mTvAlpha = viewMarquee.findViewById(R.id.tv_alpha_value);
        mRgTxtColor = viewMarquee.findViewById(R.id.rg_maqueue_color);
        mRgBgTxtColor = viewMarquee.findViewById(R.id.rg_bg_maqueue_color);

        // Non-VIP users get a purchase prompt instead of editing the marquee
        if (!getPresenter().vip()) {
            // Returning true consumes every touch event, so the switch never toggles for non-VIP
            // users. The prompt, purchase flow and stat upload run only on ACTION_DOWN, giving one
            // of each per gesture.
            mSbMarqueeShow.setOnTouchListener((v1, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    toast(R.string.vip_need);
                    getPresenter().buyVip();
                    StatUtils.upload("click_live_pmd_close");
                }
                return true;
            });
            mAsbAlpha.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    toast(R.string.vip_need);
                    getPresenter().buyVip();
                }
                return true;
            });
            mEtMarquee.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    toast(R.string.vip_need);
                    getPresenter().buyVip();
                }
                return true;
            });
        }

        // This watcher runs on any text change, including setText in updateMarquee, so content
        // pushed in from the presenter is sent straight back through applyMarquee.
        mEtMarquee.addTextChangedListener(this);
        mSbMarqueeShow.setOnCheckedChangeListener(this);
        mAsbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvAlpha.setText(String.valueOf(progress));
                MarqueeSetting setting = new MarqueeSetting();
                setting.setAlpha(progress);
                getPresenter().applyMarquee(setting);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
            }
        });
        // Both colour groups share one listener, which tells them apart by the checked button id
        // alone, because font and background buttons have distinct ids.
        mRgTxtColor.setOnCheckedChangeListener(this);
        mRgBgTxtColor.setOnCheckedChangeListener(this);

        greenMattingVolumSeekbar = viewAuido.findViewById(R.id.voice_popup_seek_bar);
        mSbMicMute = viewAuido.findViewById(R.id.sb_audio_mic_mute);

        mSbMicMute.setOnCheckedChangeListener(this);

        greenMattingVolumSeekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                AudioSetting setting = new AudioSetting();
                // The volume is sent as progressFloat while the matting strength uses the integer
                // progress. A value is sent on every seeking event, not only when the drag ends.
                setting.setGreenMattingVolume(seekParams.progressFloat);
                getPresenter().applyAudio(setting);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // Views on the matting page are looked up from the green page root.
        mSbMatting = viewGreen.findViewById(R.id.sb_green_matting);
        mSbRound = viewGreen.findViewById(R.id.sb_round);
        mTvReset = viewGreen.findViewById(R.id.shoot_video_reset_matting_level_tv);
        red_icon_ll = viewGreen.findViewById(R.id.id_gm_adjust_red_ll);
        red_icon_iv = viewGreen.findViewById(R.id.id_gm_adjust_red_iv);
        green_icon_ll = viewGreen.findViewById(R.id.id_gm_adjust_green_ll);
        green_icon_iv = viewGreen.findViewById(R.id.id_gm_adjust_green_iv);

        blue_icon_ll = viewGreen.findViewById(R.id.id_gm_adjust_blue_ll);
        blue_icon_iv = viewGreen.findViewById(R.id.id_gm_adjust_blue_iv);

        ai_icon_ll = viewGreen.findViewById(R.id.id_gm_adjust_ai_ll);
        ai_icon_iv = viewGreen.findViewById(R.id.id_gm_adjust_ai_iv);

        // Clicking an icon row both redraws the selection and sends the new type to the presenter
        // through setMattingType.
        red_icon_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                setMattingType(LSOMattingType.RED_MATTING);
            }
        });
        green_icon_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                setMattingType(LSOMattingType.GREEN_MATTING);
            }
        });
        blue_icon_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                setMattingType(LSOMattingType.BLUE_MATTING);
            }
        });
        ai_icon_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                setMattingType(LSOMattingType.AI_MATTING);
            }
        });

        mRlAIMax = viewGreen.findViewById(R.id.rl_ai_max);
        mSbAIMax = viewGreen.findViewById(R.id.sb_ai_max);
        // The saved state is restored before the listener is attached on the next line, so
        // restoring it does not trigger the save-and-toast branch in onCheckedChanged.
        mSbAIMax.setChecked(SPUtil.get("AI_MAX", false));
        mSbAIMax.setOnCheckedChangeListener(this);

        // This must be assigned before the final setMattingTypeIcon call in the constructor, which
        // toggles its visibility.
        mattingLevelSeekBar = viewGreen.findViewById(R.id.shoot_video_matting_level_seek_bar);

        mTvReset.setOnClickListener(this);
        mSbMatting.setOnCheckedChangeListener(this);
        mSbRound.setOnCheckedChangeListener(this);
        mattingLevelSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                GreenSetting setting = new GreenSetting();
                // Strength is sent as the integer progress on every seeking event, so a drag
                // produces a stream of applyGreen calls.
                setting.setStrength(seekParams.progress);
                getPresenter().applyGreen(setting);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });

        mTvConnect = viewMutli.findViewById(R.id.tv_open_connect);
        mTvConnectSuc = viewMutli.findViewById(R.id.tv_connect_suc);
        mTvReConnect = viewMutli.findViewById(R.id.tv_re_connect);
        mTvConnectHint = viewMutli.findViewById(R.id.tv_connect_hint);
        mIvConnectQrCode = viewMutli.findViewById(R.id.tv_connect_qrcode);
        // Connect and re-connect both call startConnect, so reconnecting draws a new QR code and
        // opens the session through the presenter again.
        mTvConnect.setOnClickListener(v -> {
            Tracker.onClick(v);
            startConnect();
        });
        mTvReConnect.setOnClickListener(v -> {
            Tracker.onClick(v);
            startConnect();
        });

        // All three connect pages use the same view ids, so each lookup has to go through that
        // page's own inflated root to reach the right widget.
        mTvVtConnect = viewVirtualKeyboard.findViewById(R.id.tv_open_connect);
        mTvVtConnectSuc = viewVirtualKeyboard.findViewById(R.id.tv_connect_suc);
        mTvVtReConnect = viewVirtualKeyboard.findViewById(R.id.tv_re_connect);
        mTvVtConnectHint = viewVirtualKeyboard.findViewById(R.id.tv_connect_hint);
        mIvVtConnectQrCode = viewVirtualKeyboard.findViewById(R.id.tv_connect_qrcode);
        mTvVtConnect.setOnClickListener(v -> {
            Tracker.onClick(v);
            startVtConnect();
        });
        mTvVtReConnect.setOnClickListener(v -> {
            Tracker.onClick(v);
            startVtConnect();
        });

        mTvTeleprompterConnect = viewTeleprompter.findViewById(R.id.tv_open_connect);
        mTvTeleprompterConnectSuc = viewTeleprompter.findViewById(R.id.tv_connect_suc);
        mTvTeleprompterReConnect = viewTeleprompter.findViewById(R.id.tv_re_connect);
        mTvTeleprompterConnectHint = viewTeleprompter.findViewById(R.id.tv_connect_hint);
        mIvTeleprompterConnectQrCode = viewTeleprompter.findViewById(R.id.tv_connect_qrcode);
        mTvTeleprompterConnect.setOnClickListener(v -> {
            Tracker.onClick(v);
            startTeleprompterConnect();
        });
        mTvTeleprompterReConnect.setOnClickListener(v -> {
            Tracker.onClick(v);
            startTeleprompterConnect();
        });

        // Views on the other-settings page.
        mSbOtherMirror = viewOther.findViewById(R.id.sb_other_btn);
        mAscbPlayDuration = viewOther.findViewById(R.id.sb_fen_play_duration);
        mTvPlayDuration = viewOther.findViewById(R.id.tv_play_duration);

        mSbOtherSave = viewOther.findViewById(R.id.sb_other_save_setting);
        mAscbFrontHeight = viewOther.findViewById(R.id.sb_h_fen_play_duration);
        mTvFrontHeight = viewOther.findViewById(R.id.tv_h_play_duration);

        mSbOtherMirror.setOnCheckedChangeListener(this);
        mSbOtherSave.setOnCheckedChangeListener(this);
        mAscbPlayDuration.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            // onSeeking is empty, so the play duration is sent and shown only when the drag ends.
            // For example, releasing at 5 sets the label to the format string followed by "5s".
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = seekBar.getProgress();
                OtherSetting setting = new OtherSetting();
                setting.setFrontPlayDuration(progress);
                getPresenter().applyOther(setting);
                mTvPlayDuration.setText(getString(R.string.livepusher_current_mils_format) + progress + "s");
            }
        });
        mAscbFrontHeight.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // The front height follows the same release-only pattern with a "px" suffix.
                // Releasing at 120 sends frontHeight 120 and shows the format string followed by
                // "120px".
                int progress = seekBar.getProgress();
                OtherSetting setting = new OtherSetting();
                setting.setFrontHeight(progress);
                getPresenter().applyOther(setting);
                mTvFrontHeight.setText(getString(R.string.livepusher_current_mils_format) + progress + "px");
            }
        });
        // Uses the display-only path, so opening the page shows the stored type without sending it
        // to the presenter again.
        setMattingTypeIcon(SPUtil.getMattingType());
    }

    /**
     * Redraws the selection first, then sends a GreenMattingTypeSetting that carries only the new
     * type.
     */
    private void setMattingType(LSOMattingType mattingType) {
        setMattingTypeIcon(mattingType);
        GreenMattingTypeSetting setting = new GreenMattingTypeSetting();
        setting.setMattingType(mattingType);
        getPresenter().applyGreenMattingType(setting);
    }

    /**
     * Colour types show the strength bar and hide the AI-max row, while AI matting does the
     * reverse. resetIcon clears all four icons before one is marked, so at most one appears
     * selected. A type outside the four leaves every icon unselected and the strength bar visible.
     */
    private void setMattingTypeIcon(LSOMattingType mattingType) {
        if (mattingType == LSOMattingType.AI_MATTING) {
            mattingLevelSeekBar.setVisibility(View.GONE);
            mRlAIMax.setVisibility(View.VISIBLE);
        } else {
            mattingLevelSeekBar.setVisibility(View.VISIBLE);
            mRlAIMax.setVisibility(View.GONE);
        }
        resetIcon();
        if (mattingType == LSOMattingType.RED_MATTING) {
            red_icon_iv.setImageResource(R.drawable.red_rect_select);
        } else if (mattingType == LSOMattingType.GREEN_MATTING) {
            green_icon_iv.setImageResource(R.drawable.green_rect_select);
        } else if (mattingType == LSOMattingType.BLUE_MATTING) {
            blue_icon_iv.setImageResource(R.drawable.blue_rect_select);
        } else if (mattingType == LSOMattingType.AI_MATTING) {
            ai_icon_iv.setImageResource(R.drawable.ai_rect_select);
        }
    }

    private void resetIcon() {
        red_icon_iv.setImageResource(R.drawable.red_rect_no_select);
        green_icon_iv.setImageResource(R.drawable.green_rect_no_select);
        blue_icon_iv.setImageResource(R.drawable.blue_rect_no_select);
        ai_icon_iv.setImageResource(R.drawable.ai_rect_no_select);
    }

    /**
     * The QR code holds only the device IP. The fixed port MULTI_SERVER_PORT goes to the presenter
     * separately, so a scanner has to know the port on its own.
     */
    private void startConnect() {
        // The same IP string is encoded in the QR code and passed as the session IP.
        String content = NetUtils.getIPAddress(WnApp.getInstance());
        Bitmap bitmap = CodeUtils.createQRCode(content, 600);
        // Puts the page into the waiting state: the QR code and hint are shown, and the connect,
        // success and re-connect views are hidden. onMultiConnect reverses this.
        mTvConnect.setVisibility(View.GONE);
        mIvConnectQrCode.setVisibility(View.VISIBLE);
        mTvConnectHint.setVisibility(View.VISIBLE);
        mTvConnectSuc.setVisibility(View.GONE);
        mTvReConnect.setVisibility(View.GONE);
        mIvConnectQrCode.setVisibility(View.VISIBLE);
        mIvConnectQrCode.setImageBitmap(bitmap);
        MultiSetting setting = new MultiSetting();
        setting.setIp(content);
        setting.setPort(Contants.MULTI_SERVER_PORT);
        getPresenter().openMulti(setting);
    }

    /**
     * The code encodes the USER_TOKEN preference rather than an IP and is drawn at 1000 instead of
     * 600. Unlike startConnect, nothing is sent to the presenter; the page only shows the code.
     */
    private void startTeleprompterConnect() {
        String content = SPUtil.get("USER_TOKEN", "");
        Bitmap bitmap = CodeUtils.createQRCode(content, 1000);
        mTvTeleprompterConnect.setVisibility(View.GONE);
        mIvTeleprompterConnectQrCode.setVisibility(View.VISIBLE);
        mTvTeleprompterConnectHint.setVisibility(View.VISIBLE);
        mTvTeleprompterConnectSuc.setVisibility(View.GONE);
        mTvTeleprompterReConnect.setVisibility(View.GONE);
        mIvTeleprompterConnectQrCode.setVisibility(View.VISIBLE);
        mIvTeleprompterConnectQrCode.setImageBitmap(bitmap);
    }

    /**
     * Switches to the same waiting state as startConnect with the device IP, but opens no
     * presenter session.
     */
    private void startVtConnect() {
        String content = NetUtils.getIPAddress(WnApp.getInstance());
        Bitmap bitmap = CodeUtils.createQRCode(content, 600);
        mTvVtConnect.setVisibility(View.GONE);
        mIvVtConnectQrCode.setVisibility(View.VISIBLE);
        mTvVtConnectHint.setVisibility(View.VISIBLE);
        mTvVtConnectSuc.setVisibility(View.GONE);
        mTvVtReConnect.setVisibility(View.GONE);
        mIvVtConnectQrCode.setVisibility(View.VISIBLE);
        mIvVtConnectQrCode.setImageBitmap(bitmap);
    }

    @Override
    public void onMultiConnect() {
        // Moves the multi page to the connected state: the QR code and hint are hidden, and the
        // success text and re-connect button are shown.
        if (mTvConnect != null) {
            mTvConnect.setVisibility(View.GONE);
            mIvConnectQrCode.setVisibility(View.GONE);
            mTvConnectHint.setVisibility(View.GONE);
            mTvConnectSuc.setVisibility(View.VISIBLE);
            mTvReConnect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVirtualKeyboardConnect(boolean state) {
        if (mTvVtConnect != null) {
            // A true state shows the connected views. A false state calls startVtConnect, which
            // draws a fresh code and returns the page to the waiting state.
            if (state) {
                mTvVtConnect.setVisibility(View.GONE);
                mIvVtConnectQrCode.setVisibility(View.GONE);
                mTvVtConnectHint.setVisibility(View.GONE);
                mTvVtConnectSuc.setVisibility(View.VISIBLE);
                mTvVtReConnect.setVisibility(View.VISIBLE);
            } else {
                startVtConnect();
            }
        }
    }

    @Override
    public PagerAdapter getSettingPagerAdapter() {
        return mSettingAdapter;
    }

    @Override
    public void updateMarquee(@NonNull MarqueeSetting setting) {
        // Each field is applied only when it is non-null, so a partial setting touches only its
        // own widgets. Setting the text here also fires afterTextChanged, which re-sends the
        // content.
        if (setting.getContent() != null) {
            mEtMarquee.setText(setting.getContent());
        }
        if (setting.getShow() != null) {
            mSbMarqueeShow.setChecked(setting.getShow());
        }
        if (setting.getAlpha() != null) {
            // setProgress also fires onProgressChanged, which writes the same label and re-applies
            // the alpha through the presenter.
            mAsbAlpha.setProgress(setting.getAlpha());
            mTvAlpha.setText(String.valueOf(setting.getAlpha()));
        }
        if (setting.getFontColor() != null) {
            // Checking a RadioButton in a group fires the group's listener, so this also re-sends
            // the font colour through applyMarquee. White has no case here, so white and any
            // unlisted colour fall to the default and check rb_white.
            switch (setting.getFontColor()) {
                case R.color.ice:
                    mRgTxtColor.<RadioButton>findViewById(R.id.rb_ice).setChecked(true);
                    break;
                case R.color.green:
                    mRgTxtColor.<RadioButton>findViewById(R.id.rb_green).setChecked(true);
                    break;
                case R.color.blue:
                    mRgTxtColor.<RadioButton>findViewById(R.id.rb_blue).setChecked(true);
                    break;
                case R.color.gray:
                    mRgTxtColor.<RadioButton>findViewById(R.id.rb_gray).setChecked(true);
                    break;
                case R.color.purple:
                    mRgTxtColor.<RadioButton>findViewById(R.id.rb_purple).setChecked(true);
                    break;
                case R.color.orange_light:
                    mRgTxtColor.<RadioButton>findViewById(R.id.rb_orange_light).setChecked(true);
                    break;
                case R.color.orange_dark:
                    mRgTxtColor.<RadioButton>findViewById(R.id.rb_orange_dark).setChecked(true);
                    break;
                case R.color.yellow:
                    mRgTxtColor.<RadioButton>findViewById(R.id.rb_yellow).setChecked(true);
                    break;
                default:
                    mRgTxtColor.<RadioButton>findViewById(R.id.rb_white).setChecked(true);
                    break;

            }
        }
        if (setting.getBgColor() != null) {
            // The background mapping differs: white has its own case and blue is the default, so
            // any colour not listed selects rb_bg_blue.
            switch (setting.getBgColor()) {
                case R.color.ice:
                    mRgBgTxtColor.<RadioButton>findViewById(R.id.rb_bg_ice).setChecked(true);
                    break;
                case R.color.green:
                    mRgBgTxtColor.<RadioButton>findViewById(R.id.rb_bg_green).setChecked(true);
                    break;
                case R.color.gray:
                    mRgBgTxtColor.<RadioButton>findViewById(R.id.rb_bg_gray).setChecked(true);
                    break;
                case R.color.purple:
                    mRgBgTxtColor.<RadioButton>findViewById(R.id.rb_bg_purple).setChecked(true);
                    break;
                case R.color.white:
                    mRgBgTxtColor.<RadioButton>findViewById(R.id.rb_bg_white).setChecked(true);
                    break;
                case R.color.yellow:
                    mRgBgTxtColor.<RadioButton>findViewById(R.id.rb_bg_yellow).setChecked(true);
                    break;
                case R.color.orange_light:
                    mRgBgTxtColor.<RadioButton>findViewById(R.id.rb_bg_orange_light).setChecked(true);
                    break;
                case R.color.orange_dark:
                    mRgBgTxtColor.<RadioButton>findViewById(R.id.rb_bg_orange_dark).setChecked(true);
                    break;
                default:
                    mRgBgTxtColor.<RadioButton>findViewById(R.id.rb_bg_blue).setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void updateGreen(@NonNull GreenSetting setting) {
        // Only the fields present in the setting are applied. For example, a setting with only
        // chamfer true flips the round switch and leaves the matting switch and the bar unchanged.
        if (setting.getMatting() != null) {
            mSbMatting.setChecked(setting.getMatting());
        }
        if (setting.getChamfer() != null) {
            mSbRound.setChecked(setting.getChamfer());
        }
        if (setting.getStrength() != null) {
            float progress = setting.getStrength();
            mattingLevelSeekBar.setProgress(progress);
            // A strength of 0 also turns the matting switch off. A strength of 40 only moves the
            // bar and leaves the switch as it is.
            if (progress == 0) {
                mSbMatting.setChecked(false);
            }
        }
    }

    @Override
    public void updateAudio(AudioSetting setting) {
        // Null fields are skipped, so a setting carrying only micMute leaves the volume bar
        // untouched.
        if (setting.getGreenMattingVolume() != null) {
            greenMattingVolumSeekbar.setProgress(setting.getGreenMattingVolume());
        }
        if (setting.getMicMute() != null) {
            mSbMicMute.setChecked(setting.getMicMute());
        }
    }

    @Override
    public void updateOther(OtherSetting setting) {
        // Mirror, save-setting and play duration are applied only when present. The duration label
        // is rebuilt in the same format as the drag handler's.
        if (setting.getMirror() != null) {
            mSbOtherMirror.setChecked(setting.getMirror());
        }
        if (setting.getSaveSetting() != null) {
            mSbOtherSave.setChecked(setting.getSaveSetting());
        }
        if (setting.getFrontPlayDuration() != null) {
            mAscbPlayDuration.setProgress(setting.getFrontPlayDuration());
            mTvPlayDuration.setText(getString(R.string.livepusher_current_mils_format) + setting.getFrontPlayDuration() + "s");
        }
        mAscbFrontHeight.setProgress(setting.getFrontHeight());
        mTvFrontHeight.setText(getString(R.string.livepusher_current_mils_format) + setting.getFrontHeight() + "px");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the whole text from mEtMarquee rather than from s, so every edit sends one
        // applyMarquee call carrying the full current content.
        String content = mEtMarquee.getText().toString();
        MarqueeSetting setting = new MarqueeSetting();
        setting.setContent(content);
        getPresenter().applyMarquee(setting);
    }

    @Override
    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        // Dispatches by switch id, and each case builds a new setting with only that switch's
        // field. The save-setting case reuses the otherSetting variable declared in the mirror
        // case, because all cases share one switch-block scope.
        switch (buttonView.getId()) {
            case R.id.sb_btn_show_marquee:
                MarqueeSetting setting = new MarqueeSetting();
                setting.setShow(isChecked);
                getPresenter().applyMarquee(setting);
                StatUtils.upload("click_live_setting_close_margeen");
                break;
            case R.id.sb_audio_mic_mute:
                AudioSetting audioSetting = new AudioSetting();
                audioSetting.setMicMute(isChecked);
                getPresenter().applyAudio(audioSetting);
                break;
            case R.id.sb_green_matting:
                GreenSetting mattingSetting = new GreenSetting();
                mattingSetting.setMatting(isChecked);
                getPresenter().applyGreen(mattingSetting);
                break;
            case R.id.sb_round:
                GreenSetting chamferSetting = new GreenSetting();
                chamferSetting.setChamfer(isChecked);
                getPresenter().applyGreen(chamferSetting);
                break;
            case R.id.sb_other_btn:
                OtherSetting otherSetting = new OtherSetting();
                otherSetting.setMirror(isChecked);
                getPresenter().applyOther(otherSetting);
                StatUtils.upload("click_live_setting_reverse");
                break;
            case R.id.sb_other_save_setting:
                otherSetting = new OtherSetting();
                otherSetting.setSaveSetting(isChecked);
                getPresenter().applyOther(otherSetting);
                StatUtils.upload("click_live_setting_save");
                break;
            case R.id.sb_ai_max:
                // AI max is not sent to the presenter. It is only stored under AI_MAX, the key the
                // constructor reads to restore this switch, and a toast is shown on each change.
                SPUtil.set("AI_MAX", isChecked);
                toast("切换成功，请退出页面后重新进入生效");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Tracker.onCheckedChanged(group, checkedId);
        // At most one of the two colour values is set by the switch; 0 means "not chosen", since 0
        // is never a valid resource id.
        @ColorRes
        int bgColor = 0;
        @ColorRes
        int fontColor = 0;
        switch (checkedId) {
            case R.id.rb_ice:
                fontColor = R.color.ice;
                break;
            case R.id.rb_green:
                fontColor = R.color.green;
                break;
            case R.id.rb_blue:
                fontColor = R.color.blue;
                break;
            case R.id.rb_gray:
                fontColor = R.color.gray;
                break;
            case R.id.rb_purple:
                fontColor = R.color.purple;
                break;
            case R.id.rb_orange_light:
                fontColor = R.color.orange_light;
                break;
            case R.id.rb_orange_dark:
                fontColor = R.color.orange_dark;
                break;
            case R.id.rb_yellow:
                fontColor = R.color.yellow;
                break;

            case R.id.rb_white:
                fontColor = R.color.white;
                break;

            case R.id.rb_bg_blue:
                bgColor = R.color.blue;
                break;
            case R.id.rb_bg_ice:
                bgColor = R.color.ice;
                break;
            case R.id.rb_bg_green:
                bgColor = R.color.green;
                break;
            case R.id.rb_bg_gray:
                bgColor = R.color.gray;
                break;
            case R.id.rb_bg_purple:
                bgColor = R.color.purple;
                break;
            case R.id.rb_bg_white:
                bgColor = R.color.white;
                break;
            case R.id.rb_bg_yellow:
                bgColor = R.color.yellow;
                break;
            case R.id.rb_bg_orange_light:
                bgColor = R.color.orange_light;
                break;
            case R.id.rb_bg_orange_dark:
                bgColor = R.color.orange_dark;
                break;
        }
        MarqueeSetting setting = new MarqueeSetting();
        // For example, checking rb_bg_ice gives bgColor R.color.ice and leaves fontColor 0, so the
        // setting carries only the background colour. An id that matches no case, such as -1 after
        // the group is cleared, sends an empty setting.
        if (fontColor != 0) {
            setting.setFontColor(fontColor);
        }
        if (bgColor != 0) {
            setting.setBgColor(bgColor);
        }
        getPresenter().applyMarquee(setting);
    }

    @Override
    public void setOnSelectFilterListener(ShootFilterAdapter.OnSelectFilterListener listener) {
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Only the reset text registers this class as its click listener. The reset sends strength
        // 70, matting on and chamfer off together in a single GreenSetting.
        if (v.getId() == R.id.shoot_video_reset_matting_level_tv) {
            GreenSetting setting = new GreenSetting();
            setting.setStrength(70);
            setting.setMatting(true);
            setting.setChamfer(false);
            getPresenter().applyGreen(setting);
        }
    }
}
