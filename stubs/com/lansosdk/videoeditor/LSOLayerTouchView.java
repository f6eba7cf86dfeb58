// Stand-in for the LanSo SDK's layer touch view (not served by any registry). On a device it lies over
// the camera view and lets the user select, move, scale, rotate, mirror and delete the camera's layers,
// reporting each to its OnLayerTouchListener. The stand-in tracks no gestures: it keeps what is set on
// it, and a test reaches the listener through getOnLayerTouchListener().
package com.lansosdk.videoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lansosdk.box.ILayerInterface;

public class LSOLayerTouchView extends View {

    public interface OnLayerTouchListener {
        void onLayerTouchUp();

        void onLayerSelected(ILayerInterface layer);

        void onLayerMove(ILayerInterface layer, float x, float y);

        void onLayerScaleRotate(ILayerInterface layer, float width, float height, float rotation);

        void onLayerDeleted(ILayerInterface layer);

        void onLayerMirror(ILayerInterface layer);

        void onTouchOutSide();
    }

    private LSOCameraLive touchPlayer;
    private boolean disableSelectLine;
    private boolean showMirrorIcon;
    private boolean touchEnable = true;
    private OnLayerTouchListener onLayerTouchListener;

    public LSOLayerTouchView(Context context) {
        super(context);
    }

    public LSOLayerTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The camera view whose layers are edited. The boolean is not used by the stand-in. */
    public void setTouchPlayer(LSOCameraLive player, boolean flag) {
        touchPlayer = player;
    }

    public LSOCameraLive getTouchPlayer() {
        return touchPlayer;
    }

    public void setDisableSelectLine(boolean disable) {
        disableSelectLine = disable;
    }

    public void setShowMirrorIcon(boolean show) {
        showMirrorIcon = show;
    }

    public boolean isShowMirrorIcon() {
        return showMirrorIcon;
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public boolean isTouchEnable() {
        return touchEnable;
    }

    /** Drops the selection box around the selected layer; the stand-in draws none. */
    public void clearAllLayers() {
    }

    public void setOnLayerTouchListener(OnLayerTouchListener listener) {
        onLayerTouchListener = listener;
    }

    public OnLayerTouchListener getOnLayerTouchListener() {
        return onLayerTouchListener;
    }
}
