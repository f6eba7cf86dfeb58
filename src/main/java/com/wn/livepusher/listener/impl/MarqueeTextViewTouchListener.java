/*
 * Drags the marquee layout vertically by following the finger's raw Y, and stores the resulting
 * top margin under "MARQUEE_POSITION" on every move. Each move adds the change since the previous
 * event. It then clamps the margin between zero and the screen height minus the layout's height.
 */
package com.wn.livepusher.listener.impl;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.wn.doujia.WnApp;
import com.wn.utils.SPUtil;

/**
 * 跑马灯 touch事件监听
 */

public class MarqueeTextViewTouchListener implements View.OnTouchListener {
    public static final String TAG = "MarqueeTextViewTouchListener";
    private View mMarqueeLayout;

    public MarqueeTextViewTouchListener(View marqueeLayout) {
        this.mMarqueeLayout = marqueeLayout;
    }

    private float mDownY;
    private float mMoveY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mDownY = event.getRawY();
                Log.i(TAG, "onTouch: mDownY=" + this.mDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                this.mMoveY = event.getRawY();
                float dy = mMoveY - mDownY;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mMarqueeLayout.getLayoutParams();
                // For example, a topMargin of 100 and a 30 px downward move give 130; with a 1920
                // px screen and an 80 px layout the margin can reach at most 1840. The upper clamp
                // runs last, so a layout taller than the screen ends up with a negative margin.
                lp.topMargin += dy;
                if (lp.topMargin < 0) {
                    lp.topMargin = 0;
                }
                int height = ScreenUtils.getScreenHeight(WnApp.getInstance());
                int offsetHeight = height - mMarqueeLayout.getHeight();
                if (lp.topMargin > offsetHeight) {
                    lp.topMargin = offsetHeight;
                }

                Log.i(TAG, "onTouch: ACTION_MOVE dy=" + dy + "   topMargin:" + lp.topMargin);
                SPUtil.set("MARQUEE_POSITION", lp.topMargin);
                mMarqueeLayout.setLayoutParams(lp);
                mDownY = mMoveY;
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "onTouch: ACTION_UP");
                break;
        }
        // Consuming every event keeps ACTION_MOVE events arriving after ACTION_DOWN.
        return true;
    }
}
