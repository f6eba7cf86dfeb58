/*
 * A popup holding a beauty seek bar, a matting-level seek bar inside its container, a text label
 * and a reset text, plus a close button that dismisses it. The views are public fields, so the
 * owner attaches listeners and sets values after construction.
 */
package com.bridatix.shoot.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.bridatix.common.base.BasePopupWindow;
import com.bridatix.shoot.R;
import com.warkiz.widget.IndicatorSeekBar;

public class ShootAttributePopupWindow extends BasePopupWindow {
    private ImageView close;

    /**
     * Filled by initView from the content view passed to the constructor.
     */
    public IndicatorSeekBar beautySeekBar;
    public IndicatorSeekBar mattingLevelSeekBar;
    public RelativeLayout mattingLevelContainer;
    public TextView attributeText;
    public TextView resetTv;

    public ShootAttributePopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        initView(contentView);
    }

    private void initView(View view) {
        close = view.findViewById(R.id.beauty_popup_close);
        beautySeekBar = view.findViewById(R.id.beauty_popup_seek_bar);
        mattingLevelSeekBar = view.findViewById(R.id.shoot_video_matting_level_seek_bar);
        attributeText = view.findViewById(R.id.shoot_video_attribute_text);
        mattingLevelContainer = view.findViewById(R.id.shoot_video_matting_level_container);
        resetTv = view.findViewById(R.id.shoot_video_reset_matting_level_tv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with Tracker before dismissing.
                Tracker.onClick(v);
                dismiss();
            }
        });
    }

}
