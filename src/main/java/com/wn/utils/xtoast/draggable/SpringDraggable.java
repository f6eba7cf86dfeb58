/*
 * start attaches this listener to an XToast's view. onTouch then moves the window by changing the
 * toast's shared layout params and calling update on each move. On release it animates x to the
 * left or right screen edge, whichever is nearer to the window's centre.
 */
package com.wn.utils.xtoast.draggable;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import com.wn.utils.xtoast.XToast;

/**
 * Lets the user drag a floating window by the parts of it that take no touches themselves, and
 * springs it back to the nearer side of the screen when it is let go.
 */
public class SpringDraggable implements View.OnTouchListener {
    /**
     * Null until start is called.
     */
    private XToast<?> toast;
    private float downX;
    private float downY;
    /**
     * The window's screen position when the press began; moves are measured from it.
     */
    private int startX;
    private int startY;

    public void start(XToast<?> toast) {
        this.toast = toast;
        toast.getView().setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager.LayoutParams params = toast.getWindowParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // From here on the window is placed by its top left corner on the screen.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // The gravity stays top-start after the first touch, replacing any gravity set
                // through XToast.
                params.gravity = Gravity.TOP | Gravity.START;
                startX = params.x = location[0];
                startY = params.y = location[1];
                // Raw coordinates are in screen space, so they aren't affected by the window
                // moving under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                // Claiming the press is what makes the MOVE and UP events come to this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, with start x 100, down at raw x 300 and a move to 350, x becomes
                // 150.
                params.x = startX + (int) (event.getRawX() - downX);
                params.y = startY + (int) (event.getRawY() - downY);
                toast.update();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                // With a 1080-wide screen and a 200-wide view, x 500 has centre 600 ≥ 540, so it
                // goes to 880; x 300 has centre 400 and goes to 0.
                int edge = params.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                ValueAnimator spring = ValueAnimator.ofInt(params.x, edge).setDuration(300);
                // Overshoots past the edge briefly before settling; only x is animated, and y
                // stays where it was dropped.
                spring.setInterpolator(new OvershootInterpolator());
                spring.addUpdateListener(animation -> {
                    params.x = (int) animation.getAnimatedValue();
                    // update does nothing once the window is cancelled, so a late animation frame
                    // is harmless.
                    toast.update();
                });
                spring.start();
                return true;
            default:
                return false;
        }
    }
}
