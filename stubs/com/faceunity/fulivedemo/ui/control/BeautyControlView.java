// Stand-in for the FaceUnity demo kit's beauty panel (the FaceUnity SDK is not served by any
// registry). On a device it holds the beauty sliders. The stand-in holds one switch, beauty on or off
// (id fu_beauty_switch in layout_fu_beauty), which it passes to the renderer; saveBeautyParams keeps
// the switch under "BEAUTY_OPEN" in BeautySPUtil and onResume shows the kept value again.
package com.faceunity.fulivedemo.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.example.faceunitytest.R;
import com.faceunity.OnFUControlListener;
import com.faceunity.fulivedemo.utils.BeautySPUtil;

public class BeautyControlView extends LinearLayout {
    private static final String BEAUTY_OPEN = "BEAUTY_OPEN";
    private CompoundButton beautySwitch;
    private OnFUControlListener onFUControlListener;

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BeautySPUtil.init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        beautySwitch = findViewById(R.id.fu_beauty_switch);
        beautySwitch.setChecked(BeautySPUtil.get(BEAUTY_OPEN, true));
        beautySwitch.setOnCheckedChangeListener((button, checked) -> {
            if (onFUControlListener != null) {
                onFUControlListener.setBeautificationOn(checked);
            }
        });
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        onFUControlListener = listener;
    }

    public void onResume() {
        beautySwitch.setChecked(BeautySPUtil.get(BEAUTY_OPEN, true));
    }

    public void saveBeautyParams() {
        BeautySPUtil.put(BEAUTY_OPEN, beautySwitch.isChecked());
    }
}
