/*
 * Holds a set of bitmap items over a centred crop rectangle and lets one finger move, rotate or
 * delete them and a second finger pinch the selected one. Items live in an insertion-ordered map
 * keyed by an increasing counter. Drawing walks that order so later items paint on top, then
 * darkens everything outside the crop rectangle and outlines it. Touch handling is a state
 * machine: ACTION_DOWN picks an item and sets the status, ACTION_MOVE and pointer-down feed the
 * selected item, and ACTION_UP or cancel report a finished move or pinch to the listener and
 * return to idle.
 */
package com.example.smartsegment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.smartsegment.utils.RectUtil;
import com.bridatix.common.util.MeasureUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class CropTouchView extends View{
    private static int STATUS_IDLE = 0;
    private static int STATUS_MOVE = 1;
    private static int STATUS_DELETE = 2;
    private static int STATUS_ROTATE = 3;
    private static int STATUS_PINCH = 4;
    /**
     * Copied into each item when it is added, so later items match the current setting.
     */
    private boolean toolEnable = true;
    private boolean helpBoxEnable = true;
    private int helpBoxColor = Color.BLACK;
    private Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keys start at 1 because addBitImage pre-increments imageCount, and the delete path relies on
     * a key above 0.
     */
    private LinkedHashMap<Integer, CropItem> bank = new LinkedHashMap<>();
    /**
     * Scratch point reused by detectInItemContent for each hit test.
     */
    private Point mPoint = new Point(0, 0);
    private int currentStatus;
    private int imageCount;
    /**
     * The item whose help tools are drawn and which receives move, rotate and pinch input; null
     * when nothing is selected.
     */
    private CropItem currentItem;
    /**
     * Last touch position; move and rotate steps are measured from it, and it is updated after
     * each step.
     */
    private float oldx;
    private float oldy;
    /**
     * Crop rectangle in view coordinates; until resizeCropBorder runs it keeps this default size
     * and is only recentred by onSizeChanged.
     */
    private RectF cropBorder = new RectF(0, 0, 544, 960);
    OnStickerViewOperateListener onStickerViewOperateListener;

    public RectF getCropBorder() {
        return cropBorder;
    }

    /**
     * Propagates the flag to every existing item; no redraw is requested here.
     */
    public void setToolEnable(boolean toolEnable) {
        this.toolEnable = toolEnable;
        if (bank.size() != 0) {
            Iterator iterator = bank.keySet().iterator();
            while (iterator.hasNext()) {
                Integer key = (Integer) iterator.next();
                CropItem item = bank.get(key);
                item.setToolEnable(this.toolEnable);
            }
        }

    }

    /**
     * Before the first layout the view size is zero, so the resize is posted to run after layout;
     * otherwise the border would be scaled by a zero ratio.
     */
    public void setCropBorderSize(final float width, final float height) {
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    resizeCropBorder(width, height);
                }
            });
        }else {
            resizeCropBorder(width, height);
        }
        invalidate();
    }

    /**
     * Scales the requested size to the largest that fits the view while keeping its aspect, then
     * centres it. Example: a 1080×1920 view and a 544×960 size give min(1.985, 2.0) = 1.985, so
     * the border becomes about 1080×1906 and is shifted down about 7 px.
     */
    private void resizeCropBorder(float width, float height) {
        float scaleRatio = getScaleRatio(width, height);
        cropBorder.left = 0;
        cropBorder.top = 0;
        cropBorder.right = cropBorder.left + width * scaleRatio;
        cropBorder.bottom = cropBorder.top + height * scaleRatio;
        cropBorder.offset(getWidth() * 1 / 2f - cropBorder.centerX(), getHeight() * 1 / 2f - cropBorder.centerY());
        invalidate();
    }

    /**
     * Fit ratio of a width×height box inside the whole view; a zero width or height gives an
     * infinite ratio.
     */
    private float getScaleRatio(float width, float height) {
        return Math.min(getWidth() / width, getHeight() / height);
    }

    /**
     * Fit ratio of rectWidth×rectHeight inside width×height, e.g. a 1000×2000 bitmap in a 544×960
     * border gives min(0.544, 0.48) = 0.48.
     */
    private float getScaleRatio(float rectWidth, float rectHeight, float width, float height){
        return Math.min(width / rectWidth, height / rectHeight);
    }

    public CropTouchView(Context context) {
        super(context);
        init();
    }

    public CropTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.currentStatus = STATUS_IDLE;
    }

    public CropItem getCurrentItem() {
        return currentItem;
    }

    /**
     * A null bitmap is ignored. The new item is scaled to fit the crop border, or the whole view
     * when the border is empty, takes the current colour and tool flag, and becomes the only
     * selected item.
     */
    public void addBitImage(Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        CropItem cropItem = new CropItem(this.getContext());
        cropItem.setToolEnable(toolEnable);
        cropItem.init(bitmap, this);
        if (cropBorder == null || cropBorder.isEmpty()) {
            //裁剪框
            cropItem.toScale(getScaleRatio(bitmap.getWidth(), bitmap.getHeight()));
        } else {
            cropItem.toScale(getScaleRatio(bitmap.getWidth(), bitmap.getHeight(), cropBorder.width(), cropBorder.height()));
        }
        cropItem.setHelpBoxColor(this.helpBoxColor);
        if (currentItem != null) {
            // Only one item shows its help tools at a time.
            currentItem.isDrawHelpTool = false;
        }
        bank.put(++imageCount, cropItem);
        this.currentItem = cropItem;
        invalidate();
    }

    public void setHelpBoxColor(int helpBoxColor) {
        this.helpBoxColor = helpBoxColor;
        Iterator iterator = bank.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = (Integer) iterator.next();
            CropItem item = bank.get(key);
            item.setHelpBoxColor(this.helpBoxColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Items are drawn in insertion order, so the most recently added item lies on top.
        Iterator iterator = bank.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = (Integer) iterator.next();
            CropItem item = bank.get(key);
            item.draw(canvas);
        }
        rectPaint.reset();
        canvas.save();
        // Clipping to the difference limits the dark overlay to the area outside the crop border,
        // leaving the image inside it untouched.
        canvas.clipRect(cropBorder, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#CC000000"));
        rectPaint.setStyle(Paint.Style.STROKE);
        // The paint was just reset, so this outline uses the default colour and hairline stroke.
        canvas.drawRoundRect(cropBorder, 0, 0, rectPaint);
        canvas.restore();
        canvas.save();
        rectPaint.setColor(Color.WHITE);
        // The white 2 dp outline is drawn over the first one.
        rectPaint.setStrokeWidth(MeasureUtil.dip2px(getContext(), 2f));
        canvas.drawRoundRect(cropBorder, 0, 0, rectPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only recentres the border; its size stays until resizeCropBorder runs.
        cropBorder.offset(w * 1 / 2f - cropBorder.centerX(), h * 1 / 2f - cropBorder.centerY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // handled starts as the base View's result and becomes true when a down lands on an item's
        // rotate area or content.
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        float currentX = event.getX();
        float currentY = event.getY();
        float movedX;
        float movedY;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Every item is tested and later items override earlier ones, so with overlaps the
                // top-most item wins. A delete hit is dropped if a later item then claims a move
                // or rotate, because the status no longer equals STATUS_DELETE.
                Iterator iterator = bank.keySet().iterator();
                int deleteKey = -1;
                while (iterator.hasNext()) {
                    Integer key = (Integer) iterator.next();
                    CropItem item = bank.get(key);
                    if (item.detectDeleteRect.contains(currentX, currentY)) {
                        //删除操作
                        deleteKey = key;
                        this.currentStatus = STATUS_DELETE;
                    } else if (item.detectRotateRect.contains(currentX, currentY)) {
                        //旋转操作
                        if (currentItem != null) {
                            currentItem.isDrawHelpTool = false;
                        }
                        currentItem = item;
                        currentItem.isDrawHelpTool = true;
                        this.currentStatus = STATUS_ROTATE;
                        this.oldx = currentX;
                        this.oldy = currentY;
                        handled = true;
                    } else if (detectInItemContent(item, currentX, currentY)) {
                        //移动操作
                        if (currentItem != null) {
                            currentItem.isDrawHelpTool = false;
                        }
                        currentItem = item;
                        currentItem.isDrawHelpTool = true;
                        this.currentStatus = STATUS_MOVE;
                        this.oldx = currentX;
                        this.oldy = currentY;
                        handled = true;
                    }
                }
                // A tap on empty space clears the selection; a delete hit keeps the status at
                // STATUS_DELETE and skips this.
                if (!handled && currentItem != null && currentStatus == STATUS_IDLE) {
                    currentItem.isDrawHelpTool = false;
                    currentItem = null;
                    invalidate();
                }
                // After a deletion handled stays false, so the rest of this gesture is not tracked.
                if (deleteKey > 0 && this.currentStatus == STATUS_DELETE) {
                    // The selection is cleared only when the removed item was the selected one.
                    if (bank.remove(deleteKey) == currentItem) {
                        currentItem = null;
                    }
                    this.currentStatus = STATUS_IDLE;
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (currentStatus == STATUS_MOVE) {
                    movedX = currentX - this.oldx;
                    movedY = currentY - this.oldy;
                    if (currentItem != null) {
                        currentItem.updatePos(movedX, movedY);
                        invalidate();
                    }
                    this.oldx = currentX;
                    this.oldy = currentY;
                } else if (currentStatus == STATUS_ROTATE) {//旋转
                    movedX = currentX - this.oldx;
                    movedY = currentY - this.oldy;
                    if (currentItem != null) {
                        currentItem.updateRotateAndScale(this.oldx, this.oldy, movedX, movedY);
                        invalidate();
                    }
                    this.oldx = currentX;
                    this.oldy = currentY;
                } else if (currentStatus == STATUS_PINCH) {//捏合
                    if (currentItem != null) {
                        currentItem.updatePointEventScale(event);
                        invalidate();
                    }
                    this.oldx = currentX;
                    this.oldy = currentY;
                }
                // Move events are always consumed, even when idle.
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:{
                // The listener hears only about moves and pinches; rotations end without a
                // callback.
                if (this.currentStatus == STATUS_MOVE) {
                    if (onStickerViewOperateListener != null) {
                        onStickerViewOperateListener.onMoveFinish(currentItem);
                    }
                }
                if (this.currentStatus == STATUS_PINCH) {
                    if (onStickerViewOperateListener != null) {
                        onStickerViewOperateListener.onScaleFinish(currentItem);
                    }
                }
                // Cancel is treated like up, so an interrupted gesture never leaves the view in a
                // move, rotate or pinch state.
                currentStatus = STATUS_IDLE;
                handled = false;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                if(currentItem == null){
                    return handled;
                }
                // The pinch starts only if the selected item is still in the map; oldx and oldy
                // take the first pointer's coordinates.
                Iterator keyIterator = bank.keySet().iterator();
                while (keyIterator.hasNext()) {
                    Integer key = (Integer) keyIterator.next();
                    CropItem item = bank.get(key);
                    if (currentItem == item) {
                        currentItem.updatePointDown(event);
                        this.currentStatus = STATUS_PINCH;
                        this.oldx = currentX;
                        this.oldy = currentY;
                    }
                }
                break;
            }
        }
        return handled;
    }


    /**
     * Rotates the touch point by the negative of the item angle around its help box centre, so an
     * axis-aligned containment test matches the rotated box. Coordinates are truncated to int
     * first.
     */
    private boolean detectInItemContent(CropItem item, float x, float y) {
        mPoint.set((int) x, (int) y);
        RectUtil.rotatePoint(mPoint, item.helpBox.centerX(), item.helpBox.centerY(), -item.roatetAngle);
        return item.helpBox.contains(mPoint.x, mPoint.y);
    }

    /**
     * Returns the live map, so callers' changes affect what is drawn and hit-tested.
     */
    public LinkedHashMap<Integer, CropItem> getBank() {
        return bank;
    }

    /**
     * imageCount is not reset, so keys of items added afterwards continue from the previous count.
     */
    public void clear() {
        bank.clear();
        invalidate();
    }

    public void setOnStickerViewOperateListener(OnStickerViewOperateListener onStickerViewOperateListener) {
        this.onStickerViewOperateListener = onStickerViewOperateListener;
    }

    public interface OnStickerViewOperateListener {

        void onMoveFinish(CropItem content);

        void onScaleFinish(CropItem content);

    }
}
