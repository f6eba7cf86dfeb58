/*
 * Lets the user drag the front ViewPager up or down after holding a finger on it for over a
 * second, and toggles the front video's mute on a double tap. The drag is driven directly by raw
 * touch events. Every event is also fed to a GestureDetectorCompat, whose inner listener handles
 * the double tap. Touching stops the presenter's auto-scroll of the pager, and lifting or
 * cancelling restarts it. The press time, the reference point and the long-press flag are shared
 * across calls and reset on each ACTION_DOWN.
 */
package com.wn.livepusher.listener.impl;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.ViewPager;

import com.wn.livepusher.Contract;
import com.wn.utils.sys.SysUtil;

/**
 * 前屏touch监听
 *
 */

public class FrontViewTouchListener implements View.OnTouchListener {
    private static final String TAG = "MediaViewTouchListener";
    private GestureDetectorCompat mGestureDetectorCompat;

    public FrontViewTouchListener(Context context, Contract.GreenMattingLiveView greenMattingLiveView) {
        mGestureDetectorCompat = new GestureDetectorCompat(context, new MediaViewSimpleOnGestureListener(greenMattingLiveView));
        this.mGreenMattingLiveView = greenMattingLiveView;
        mViewPager = mGreenMattingLiveView.mFrontPager;
    }

    //ViewPager的UI
    private ViewPager mViewPager;//这类左右移动的
    private Contract.GreenMattingLiveView mGreenMattingLiveView;


    private float mDownX;
    private float mDownY;

    private long mTimeDown;
    private long mTimeMove;
    private float mMoveX;
    private float mMoveY;
    private boolean mIsLongClick;


    /**
     * Vibrates only on the first move that counts as a long press, because mIsLongClick is set
     * right after the first call.
     */
    private void vibrate() {
        if (!mIsLongClick) {
            SysUtil.vibrate(100L);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouch: ACTION_DOWN");
                mGreenMattingLiveView.getPresenter().stopAutoScrollFrontViewPager();
                mTimeDown = System.currentTimeMillis();
                mIsLongClick = false;
                this.mDownX = motionEvent.getRawX();
                this.mDownY = motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onTouch: ACTION_MOVE");
                // Elapsed time is measured from ACTION_DOWN, so once a press passes 1000 ms every
                // later move in that gesture drags the pager.
                mTimeMove = System.currentTimeMillis();
                // TODO 时间可以长一点注意
                if (mTimeMove - mTimeDown > 1000L) { //长按
                    vibrate();
                    mIsLongClick = true;
                    Log.d(TAG, "onTouch: isLongClick=" + mIsLongClick);
                    this.mMoveX = motionEvent.getRawX();
                    this.mMoveY = motionEvent.getRawY();

                    // dy is the previous Y minus the current Y, so moving the finger up gives a
                    // positive value; for example, from y=800 to y=780 gives dy=20.
                    float dx = mMoveX - mDownX;
                    float dy = mDownY - mMoveY;
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
                    Log.i(TAG, "CameraViewImpl: dy=" + dy);
                    // Raising bottomMargin lifts the pager. The float sum is truncated back to
                    // int, so 40 + 12.7 becomes 52. The cast needs the pager's parent to supply
                    // margin layout params.
                    lp.bottomMargin += dy;
                    mViewPager.setLayoutParams(lp);
                    // Moving the reference point makes each step add only the distance since the
                    // last move, not the distance since the press.
                    mDownX = mMoveX;
                    mDownY = mMoveY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsLongClick) {
                    Log.i(TAG, "onTouch: is not long click");
                }
                mGreenMattingLiveView.getPresenter().startAutoScrollFrontViewPager(mViewPager);
                break;
            default:
        }
        // onDown returns true, so this returns true for ACTION_DOWN and the view keeps receiving
        // the rest of the gesture.
        return mGestureDetectorCompat.onTouchEvent(motionEvent);
    }


    private static class MediaViewSimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        private Contract.GreenMattingLiveView greenMattingView;

        public MediaViewSimpleOnGestureListener(Contract.GreenMattingLiveView greenMattingView) {
            this.greenMattingView = greenMattingView;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            greenMattingView.changeFrontVideoMute();
            return true;
        }
    }
}
