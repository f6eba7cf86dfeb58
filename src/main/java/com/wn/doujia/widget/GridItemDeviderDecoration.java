/*
 * Reserves a fixed strip on each cell's right and bottom and paints it.
 */
package com.wn.doujia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines of a grid: dividerDp wide on the right and below each cell, in dividerColor
 * (ARGB; 0 leaves a transparent gap).
 */
public class GridItemDeviderDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint = new Paint();

    public GridItemDeviderDecoration(Context context, int dividerDp, int dividerColor) {
        // Rounded from dp to px and never below 1: 1 dp at density 2.75 gives 3 px, and 0 dp still
        // gives 1.
        size = Math.max(1, Math.round(dividerDp * context.getResources().getDisplayMetrics().density));
        paint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every cell reserves the strip, the last column and row included.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs size past the bottom, filling the corner square below and to
            // the right.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            // The bottom strip spans only the cell's width; the right strip supplies the corner.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
