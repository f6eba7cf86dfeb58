package com.bridatix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A container that reports every touch and each double tap on it, while its children (the camera
 * and its touch view) still get the events as usual.
 */
public class DoubleClickViewGroup extends FrameLayout {
    private OnDoubleClickListener onDoubleClickListener;
    private final GestureDetector gestureDetector;

    public DoubleClickViewGroup(Context context) {
        this(context, null);
    }

    public DoubleClickViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onDoubleClick();
                }
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.onDoubleClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onDoubleClickListener != null) {
            onDoubleClickListener.onTouch(ev);
        }
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Keeps the gesture when no child takes it, so the second tap of a double tap arrives here. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();

        void onTouch(MotionEvent ev);
    }
}
