/*
 * Keeps one bitmap's centre, scale and turn, and rebuilds its frame and handle touch areas from
 * them after every change. Moves, handle drags and two-finger pinches all end in update, which
 * sizes helpBox from the bitmap and scale and, while the tool is enabled, places the handle rects
 * with RectUtil. draw turns the canvas about the centre and paints into helpBox, so bitmap, frame
 * and handles turn together. init must come before any other change, since update reads the
 * bitmap.
 */
package com.example.smartsegment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.bridatix.common.util.MeasureUtil;
import com.example.smartsegment.utils.RectUtil;

/**
 * One bitmap of a CropTouchView. It is moved, turned and scaled about its centre. helpBox is its
 * frame before the turn; with the tool on, a box is drawn round it with a delete handle (red) at
 * its top left corner and a rotate handle (blue) at its bottom right, and detectDeleteRect and
 * detectRotateRect are the handles' touch areas where the turn has put them.
 */
public class CropItem {
    /**
     * Diameter of the drawn handles and side of their square touch areas, in dp.
     */
    private static final float HANDLE_DP = 24f;
    private static final int DELETE_COLOR = Color.rgb(229, 57, 53);
    private static final int ROTATE_COLOR = Color.rgb(30, 136, 229);

    /**
     * Whether this item shows its frame; toolEnable must also be true for the frame and handles to
     * be drawn.
     */
    public boolean isDrawHelpTool;
    public RectF helpBox = new RectF();
    public RectF detectDeleteRect = new RectF();
    public RectF detectRotateRect = new RectF();
    /**
     * Degrees, added to on each rotate drag and never wrapped; Canvas.rotate treats 370 like 10.
     */
    public float roatetAngle;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint helpBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleSize;
    /**
     * Reused by placeHandle so update allocates no Point.
     */
    private final Point corner = new Point();
    private Bitmap bitmap;
    /**
     * Off empties both touch rects and hides the frame, whatever isDrawHelpTool says.
     */
    private boolean toolEnable = true;
    private float centerX;
    private float centerY;
    /**
     * 1 draws the bitmap at its own pixel size.
     */
    private float scale = 1f;
    /**
     * Spread of the two fingers and the scale when the second finger went down; pinches scale
     * against these.
     */
    private float pinchDistance;
    private float pinchScale;

    public CropItem(Context context) {
        handleSize = MeasureUtil.dip2px(context, HANDLE_DP);
        helpBoxPaint.setStyle(Paint.Style.STROKE);
        helpBoxPaint.setStrokeWidth(MeasureUtil.dip2px(context, 1f));
    }

    public void setToolEnable(boolean toolEnable) {
        this.toolEnable = toolEnable;
        // update reads the bitmap, so before init the flag is only stored.
        if (bitmap != null) {
            update();
        }
    }

    /** Takes the bitmap at its own size, centred in the parent view, with its help tool shown. */
    public void init(Bitmap bitmap, View parent) {
        this.bitmap = bitmap;
        // The parent must be laid out; before layout its size is 0 and the item would centre at
        // (0, 0).
        centerX = parent.getWidth() / 2f;
        centerY = parent.getHeight() / 2f;
        // Every newly set bitmap shows its frame.
        isDrawHelpTool = true;
        update();
    }

    public void toScale(float scale) {
        this.scale = scale;
        update();
    }

    public void setHelpBoxColor(int color) {
        helpBoxPaint.setColor(color);
    }

    public void updatePos(float dx, float dy) {
        centerX += dx;
        centerY += dy;
        update();
    }

    /**
     * The rotate handle was dragged from (oldX, oldY) by (dx, dy): the item turns by the angle
     * the drag makes about its centre and scales by how much farther from the centre it ends.
     */
    public void updateRotateAndScale(float oldX, float oldY, float dx, float dy) {
        // Both points are taken relative to the centre, so turn and scale are about the centre.
        float fromX = oldX - centerX;
        float fromY = oldY - centerY;
        float toX = fromX + dx;
        float toY = fromY + dy;
        double from = Math.hypot(fromX, fromY);
        double to = Math.hypot(toX, toY);
        // A point at the centre has no angle and would divide by zero, so that drag is ignored.
        if (from == 0 || to == 0) {
            return;
        }
        // Grabbed 100 px from the centre and let go 150 px away: scale times 1.5; the factor
        // compounds over successive drags.
        scale *= (float) (to / from);
        // From (100, 0) to (0, 100) adds 90 degrees, clockwise on screen; crossing the left axis
        // can give about -358 in place of +2, which turns the canvas the same.
        roatetAngle += (float) Math.toDegrees(Math.atan2(toY, toX) - Math.atan2(fromY, fromX));
        update();
    }

    /** A second finger went down: the pinch scales against this spread of the two fingers. */
    public void updatePointDown(MotionEvent event) {
        pinchDistance = spread(event);
        // Saved so each move scales from this baseline rather than compounding.
        pinchScale = scale;
    }

    public void updatePointEventScale(MotionEvent event) {
        float distance = spread(event);
        // A zero spread, from a single finger or a missing updatePointDown, leaves the scale
        // alone.
        if (pinchDistance > 0 && distance > 0) {
            // Spread 200 px at the second finger down and 300 px now, with saved scale 1, gives
            // 1.5.
            scale = pinchScale * distance / pinchDistance;
            update();
        }
    }

    private static float spread(MotionEvent event) {
        // Fewer than two pointers have no spread; 0 tells the caller to skip.
        if (event.getPointerCount() < 2) {
            return 0;
        }
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public void draw(Canvas canvas) {
        canvas.save();
        // helpBox is the unturned frame; turning the canvas about the centre puts bitmap, frame
        // and handles where the touch rects expect them.
        canvas.rotate(roatetAngle, centerX, centerY);
        // A null source rect draws the whole bitmap stretched into helpBox, which is how the scale
        // shows.
        canvas.drawBitmap(bitmap, null, helpBox, bitmapPaint);
        if (isDrawHelpTool && toolEnable) {
            canvas.drawRect(helpBox, helpBoxPaint);
            handlePaint.setColor(DELETE_COLOR);
            canvas.drawCircle(helpBox.left, helpBox.top, handleSize / 2, handlePaint);
            handlePaint.setColor(ROTATE_COLOR);
            canvas.drawCircle(helpBox.right, helpBox.bottom, handleSize / 2, handlePaint);
        }
        // Restores the canvas so the turn does not reach what is drawn next.
        canvas.restore();
    }

    private void update() {
        // A 200×100 bitmap at scale 1.5 with centre (500, 400) spans 350 to 650 across and 325 to
        // 475 down.
        float halfWidth = bitmap.getWidth() * scale / 2;
        float halfHeight = bitmap.getHeight() * scale / 2;
        helpBox.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        if (toolEnable) {
            // Only the touch squares are turned here; helpBox stays unturned for draw.
            placeHandle(detectDeleteRect, helpBox.left, helpBox.top);
            placeHandle(detectRotateRect, helpBox.right, helpBox.bottom);
        } else {
            // Empty rects contain no point, so handle hits stop while the tool is off.
            detectDeleteRect.setEmpty();
            detectRotateRect.setEmpty();
        }
    }

    private void placeHandle(RectF handle, float x, float y) {
        // Rounded to whole pixels because RectUtil works on Point.
        corner.set(Math.round(x), Math.round(y));
        RectUtil.rotatePoint(corner, centerX, centerY, roatetAngle);
        float half = handleSize / 2;
        handle.set(corner.x - half, corner.y - half, corner.x + half, corner.y + half);
    }
}
