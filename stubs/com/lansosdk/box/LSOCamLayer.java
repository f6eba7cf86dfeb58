// Stand-in for the LanSo camera SDK (not served by any registry). A layer of the camera view's GPU
// composition: the camera image, the background, or an added picture, GIF, green-screen video or
// surface. The stand-in draws nothing; it keeps what is set on the layer so that it can be read back.
// A layer starts as initLayer places it (centred in a width x height area, that size, no rotation),
// and resetLayout puts it back there.
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

public class LSOCamLayer implements ILayerInterface {
    protected final AtomicBoolean prepared = new AtomicBoolean(false);
    private final int type;
    private Object source;
    private int width;
    private int height;
    private long durationUs;
    private boolean looping;
    private volatile float centerX;
    private volatile float centerY;
    private volatile float scaleWidth;
    private volatile float scaleHeight;
    private volatile float rotation;
    private volatile boolean mirrorX;
    private volatile boolean visible = true;
    private volatile float audioVolume = 1f;
    private volatile int greenMattingLevel;
    private Bitmap maskBitmap;
    private boolean recycleMask;
    private LSOScaleType scaleType;
    private int textureId = -1;
    private Object tag;

    public LSOCamLayer(int type) {
        this.type = type;
    }

    /**
     * Sets the layer up over its source: a Surface (getSurface returns it), a MediaPlayer (its
     * volume follows setAudioVolume) or anything else, such as a file path or null.
     */
    public void initLayer(Object source, int width, int height, long durationUs) {
        this.source = source;
        this.width = width;
        this.height = height;
        this.durationUs = durationUs;
        resetLayout();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    /** Called before the first frame is drawn. */
    protected int onPrepare() {
        prepared.set(true);
        return 0;
    }

    /** Draws the layer's texture; the stand-in has no GL context. */
    protected void onRender() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
        prepared.set(false);
    }

    protected void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public int getTextureId() {
        return textureId;
    }

    public void setScaleType(LSOScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public LSOScaleType getScaleType() {
        return scaleType;
    }

    public void resetLayout() {
        centerX = width / 2f;
        centerY = height / 2f;
        scaleWidth = width;
        scaleHeight = height;
        rotation = 0;
    }

    public void setPosition(float x, float y) {
        setCenterPositionInView(x, y);
    }

    @Override
    public PointF getCenterPositionInView() {
        return new PointF(centerX, centerY);
    }

    @Override
    public void setCenterPositionInView(float x, float y) {
        centerX = x;
        centerY = y;
    }

    @Override
    public float getScaleWidth() {
        return scaleWidth;
    }

    @Override
    public float getScaleHeight() {
        return scaleHeight;
    }

    @Override
    public void setScaledValue(float width, float height) {
        scaleWidth = width;
        scaleHeight = height;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /** Only the left-right mirror is kept: the project mirrors no layer upside down. */
    public void setLayerMirror(boolean mirrorX, boolean mirrorY) {
        this.mirrorX = mirrorX;
    }

    public void cancelLayerMirror() {
        setLayerMirror(false, false);
    }

    public boolean isMirrorX() {
        return mirrorX;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** The layer's sound volume; a background video's player plays at it. */
    public void setAudioVolume(float volume) {
        audioVolume = volume;
        if (source instanceof MediaPlayer) {
            try {
                ((MediaPlayer) source).setVolume(volume, volume);
            } catch (IllegalStateException e) {
                // released with its layer
            }
        }
    }

    public float getAudioVolume() {
        return audioVolume;
    }

    public void setGreenMattingLevel(int level) {
        greenMattingLevel = level;
    }

    public int getGreenMattingLevel() {
        return greenMattingLevel;
    }

    /** The layer is drawn through the mask's alpha; with recycle, cancelling recycles the bitmap. */
    public synchronized void setMaskBitmapWithRecycle(Bitmap mask, boolean recycle) {
        if (mask != maskBitmap) {
            cancelMaskBitmap();
        }
        maskBitmap = mask;
        recycleMask = recycle;
    }

    public synchronized void cancelMaskBitmap() {
        if (maskBitmap != null && recycleMask) {
            maskBitmap.recycle();
        }
        maskBitmap = null;
    }

    public synchronized Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    /** The surface that a decoder draws into, for a surface layer; else null. */
    public Surface getSurface() {
        return source instanceof Surface ? (Surface) source : null;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
