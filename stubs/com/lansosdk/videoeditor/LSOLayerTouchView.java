// Stand-in for the LanSo SDK's layer touch view (not served by any registry). On a device it lies over
// the camera view and lets the user select, move, scale, rotate, mirror and delete the camera's layers,
// reporting each to its OnLayerTouchListener. The stand-in draws nothing; while touch is enabled it
// takes every touch (else the view below gets it) and works on the camera's added layers, newest on
// top, and the camera layer under them, each the unrotated box of its centre and scaled size. A press
// on a layer selects it and one finger drags it; a press on no layer selects none. Two fingers scale
// it by their distance and turn it by their angle. The selected layer keeps two corner icons, a tap
// within ICON_RADIUS_DP of one acting on it: delete at its top-left corner, mirror at its top-right
// corner while the mirror icon shows.
package com.lansosdk.videoeditor;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lansosdk.box.ILayerInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LSOLayerTouchView extends View {
    private static final float ICON_RADIUS_DP = 20;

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
    private ILayerInterface selected;
    /** The layer the current gesture works on, and the fingers it last saw. */
    private ILayerInterface touched;
    private int pointers;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float lastAngle;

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

    /** Drops the selection (the box around the selected layer, with its icons). */
    public void clearAllLayers() {
        selected = null;
    }

    public void setOnLayerTouchListener(OnLayerTouchListener listener) {
        onLayerTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || touchPlayer == null || onLayerTouchListener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = press(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched != null && event.getPointerCount() == pointers) {
                    move(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointers = 0;   // the next move starts again from the fingers left
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched != null) {
                    onLayerTouchListener.onLayerTouchUp();
                }
                touched = null;
                return true;
            default:
                break;
        }
        pointers = event.getPointerCount();
        lastX = event.getX(0);
        lastY = event.getY(0);
        if (pointers > 1) {
            lastSpan = span(event);
            lastAngle = angle(event);
        }
        return true;
    }

    /** Acts on the selected layer's icons, or selects the layer at x, y; the layer to drag, or null. */
    private ILayerInterface press(float x, float y) {
        List<ILayerInterface> layers = new ArrayList<>(touchPlayer.getLayers());
        Collections.reverse(layers);
        if (touchPlayer.getCameraLayer() != null) {
            layers.add(touchPlayer.getCameraLayer());
        }
        if (layers.contains(selected)) {
            float radius = ICON_RADIUS_DP * getResources().getDisplayMetrics().density;
            PointF c = selected.getCenterPositionInView();
            float left = c.x - selected.getScaleWidth() / 2;
            float right = c.x + selected.getScaleWidth() / 2;
            float top = c.y - selected.getScaleHeight() / 2;
            if (Math.hypot(x - left, y - top) <= radius) {
                onLayerTouchListener.onLayerDeleted(selected);
                selected = null;
                return null;
            }
            if (showMirrorIcon && Math.hypot(x - right, y - top) <= radius) {
                onLayerTouchListener.onLayerMirror(selected);
                return null;
            }
        }
        selected = null;
        for (ILayerInterface layer : layers) {
            PointF c = layer.getCenterPositionInView();
            if (Math.abs(x - c.x) <= layer.getScaleWidth() / 2 && Math.abs(y - c.y) <= layer.getScaleHeight() / 2) {
                selected = layer;
                onLayerTouchListener.onLayerSelected(layer);
                return layer;
            }
        }
        onLayerTouchListener.onTouchOutSide();
        return null;
    }

    /** One finger moves the layer by its step; two scale and turn it by theirs. */
    private void move(MotionEvent event) {
        if (pointers == 1) {
            PointF c = touched.getCenterPositionInView();
            float x = c.x + event.getX() - lastX;
            float y = c.y + event.getY() - lastY;
            touched.setCenterPositionInView(x, y);
            onLayerTouchListener.onLayerMove(touched, x, y);
            return;
        }
        float scale = span(event) / lastSpan;
        float turn = angle(event) - lastAngle;
        float width = touched.getScaleWidth() * scale;
        float height = touched.getScaleHeight() * scale;
        float rotation = touched.getRotation() + turn - 360 * Math.round(turn / 360);
        touched.setScaledValue(width, height);
        touched.setRotation(rotation);
        onLayerTouchListener.onLayerScaleRotate(touched, width, height, rotation);
    }

    /** The distance between the first two fingers. */
    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    /** The angle of the line from the first finger to the second, in degrees. */
    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
