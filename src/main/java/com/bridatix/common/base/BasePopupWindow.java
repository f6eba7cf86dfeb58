/*
 * Base PopupWindow that subclasses show from one screen edge with a matching animation style. Each
 * show method registers the window with a BaseActivity host and tells an optional visibility
 * listener. dismiss tells the listener back and empties the shared handler's queue. Messages
 * posted to that handler reach subclasses through afterCompletionExecute, so delayed work lasts
 * only as long as the window.
 */
package com.bridatix.common.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bridatix.common.R;

/**
 * PopupWindow基类
 */

public class BasePopupWindow extends PopupWindow {
    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
     * builds the window; building one on a thread without a Looper throws.
     */
    protected Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            afterCompletionExecute(msg);
        }
    };

    /**
     * Any Activity is accepted, but the window is registered only with a BaseActivity host, and a
     * null activity is skipped.
     */
    protected Activity activity;

    public BasePopupWindow(View contentView, int width, int height,Activity activity) {
        super(contentView, width, height);
        this.activity=activity;
        //软键盘弹出时不调整布局
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * @param isOutside    PopupWindow外部是否可触
     */
    public void cancelEnable(boolean isOutside){
        //设置弹框后整个屏幕可响应
        setTouchable(true);
        //设置不影响返回键事件
        setFocusable(false);
        //设置不影响外部控件事件，false->可多击
        setOutsideTouchable(isOutside);
    }
    /**
     * The one-argument form always clears focus; this one lets the caller make the window
     * focusable so it takes the back key.
     */
    public void cancelEnable(boolean isOutside,boolean isFocusable){
        //设置弹框后整个屏幕可响应
        setTouchable(true);
        //设置影响返回键事件,既消费返回事件，屏幕会在返回后处于PopupWindow模式，必须多击一次返回事件在退出屏幕
        setFocusable(isFocusable);
        //设置不影响外部控件事件，false->可多击
        setOutsideTouchable(isOutside);
    }

    /**
     * 设置背景颜色 -1不设置
     */
    public void setBackgroundStyle(int color){
        // -1 is also the ARGB int for opaque white, so that colour can never be set through this
        // method.
        if (color != -1){
            setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * 底部弹出PopupWindow
     */
    public void setBottomPopup(View anchor){
        // If showing throws, the error is printed and the window is neither registered nor
        // announced; the top and right variants let exceptions propagate.
        try {
            setAnimationStyle(R.style.CommonDialogBottomAnim);
            showAtLocation(anchor, Gravity.BOTTOM,0,0);
            if(activity!=null  && activity instanceof BaseActivity){
                ((BaseActivity)activity).addPopupWindow(this);
            }
            if (onPopupWindowVisibleListener!=null){
                onPopupWindowVisibleListener.onShowWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 底部弹出popup，不裁剪，popup超出窗口部分会挡住虚拟按键
     */
    public void setClippingBottomPopup(View anchor,int offY){
        try {
            // With clipping off, the window may extend past the screen edges by the offY offset
            // from the bottom.
            setClippingEnabled(false);
            setAnimationStyle(R.style.CommonDialogBottomAnim);
            showAtLocation(anchor, Gravity.BOTTOM,0,offY);
            if(activity!=null  && activity instanceof BaseActivity){
                ((BaseActivity)activity).addPopupWindow(this);
            }
            if (onPopupWindowVisibleListener!=null){
                onPopupWindowVisibleListener.onShowWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 顶部弹出PopupWindow
     */
    public void setTopPopup(View anchor){
        setAnimationStyle(R.style.CommonDialogTopAnim);
        showAtLocation(anchor, Gravity.TOP,0,0);
        if (activity!=null  && activity instanceof BaseActivity){
            ((BaseActivity)activity).addPopupWindow(this);
        }
        if (onPopupWindowVisibleListener!=null){
            onPopupWindowVisibleListener.onShowWindow();
        }
    }

    /**
     * 右侧弹出
     */
    public void setRightPopup(View anchor){
        setAnimationStyle(R.style.CommonRightAnim);
        showAtLocation(anchor, Gravity.RIGHT,0,0);
        // Here the listener runs before BaseActivity registration, the reverse of the other show
        // methods.
        if (onPopupWindowVisibleListener!=null){
            onPopupWindowVisibleListener.onShowWindow();
        }
        if (activity!=null  && activity instanceof BaseActivity){
            ((BaseActivity)activity).addPopupWindow(this);
        }
    }

    @Override
    public void dismiss() {
        // Pending messages are dropped after the listener runs, so afterCompletionExecute never
        // sees messages still queued at dismissal. Only a window that was showing tells its listener.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && onPopupWindowVisibleListener!=null){
            onPopupWindowVisibleListener.onDismissWindow();
        }
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Default does nothing; subclasses override it to handle messages posted to handler, on the
     * handler's thread.
     */
    public void afterCompletionExecute(Message msg){}

    public interface OnPopupWindowVisibleListener{
        void onShowWindow();
        void onDismissWindow();
    }
    /**
     * Holds one listener; setting another replaces it, and null turns callbacks off.
     */
    private OnPopupWindowVisibleListener onPopupWindowVisibleListener;
    public void setOnPopupWindowVisibleListener(OnPopupWindowVisibleListener onPopupWindowVisibleListener) {
        this.onPopupWindowVisibleListener = onPopupWindowVisibleListener;
    }
}
