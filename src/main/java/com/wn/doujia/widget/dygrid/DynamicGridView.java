/*
 * Reorders a grid by dragging: startEditMode marks a position, and while one is marked
 * onTouchEvent takes every touch, swapping the dragged item with the one under the finger through
 * the adapter and telling the drag listener. Lifting or cancelling ends the drag, but edit mode
 * stays set until stopEditMode. The dragged item is drawn at half alpha, and the mark is set again
 * after each layout since views move between positions. The adapter must implement
 * DynamicGridAdapter while a drag runs.
 */
package com.wn.doujia.widget.dygrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid whose items can be dragged to a new place. startEditMode(position) picks up the item at
 * position (callers do it on a long press); while the finger moves, the item changes places with
 * the one under it through the adapter's reorderItems; lifting the finger drops it. Edit mode lasts
 * until stopEditMode.
 */
public class DynamicGridView extends GridView {

    /** The adapter of a DynamicGridView: its column count and the move of one item. */
    public interface DynamicGridAdapter extends ListAdapter {
        /**
         * Read by setAdapter to set the grid's column count.
         */
        int getColumnCount();

        /**
         * Called once per cell the finger enters, with the dragged item's current position and the
         * target's.
         */
        void reorderItems(int originalPosition, int newPosition);
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        /**
         * Called after reorderItems with the same pair of positions.
         */
        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    /**
     * Only reported by isEditMode; dragging depends on dragPosition.
     */
    private boolean editMode;
    /**
     * INVALID_POSITION when nothing is dragged; touches then go to GridView as usual.
     */
    private int dragPosition = INVALID_POSITION;
    private OnDragListener onDragListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof DynamicGridAdapter) {
            // Other adapters keep whatever column count the grid had.
            setNumColumns(((DynamicGridAdapter) adapter).getColumnCount());
        }
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public void startEditMode(int position) {
        editMode = true;
        // Edit mode turns on even for an out-of-range position, but no drag starts and the
        // listener is not told.
        if (position >= 0 && position < getCount()) {
            dragPosition = position;
            markDragged();
            if (onDragListener != null) {
                onDragListener.onDragStarted(position);
            }
        }
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
        markDragged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No drag: scrolling, clicks and long presses behave as in GridView.
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // pointToPosition gives INVALID_POSITION over gaps between cells, which are
                // ignored.
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target != INVALID_POSITION && target != dragPosition) {
                    ((DynamicGridAdapter) getAdapter()).reorderItems(dragPosition, target);
                    if (onDragListener != null) {
                        onDragListener.onDragPositionsChanged(dragPosition, target);
                    }
                    dragPosition = target;
                    markDragged();
                }
                // Every event is consumed during a drag, so the grid does not scroll under the
                // finger.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag only; edit mode stays on until stopEditMode.
                dragPosition = INVALID_POSITION;
                markDragged();
                return true;
            default:
                // Pointer-down and all other events are consumed too while dragging.
                return true;
        }
    }

    /** The dragged item shows half transparent; it is re-marked after each layout. */
    private void markDragged() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i shows adapter position getFirstVisiblePosition() + i; with no drag no
            // position matches and all are opaque.
            child.setAlpha(getFirstVisiblePosition() + i == dragPosition ? 0.5f : 1f);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Recycled views may now show other positions, so alpha is set again from dragPosition.
        markDragged();
    }
}
