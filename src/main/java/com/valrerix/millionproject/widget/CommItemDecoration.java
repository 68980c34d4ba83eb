/*
 * Sizes and paints dividers between RecyclerView rows or columns. getItemOffsets reserves mSize
 * pixels after each item that isLast rejects, and onDraw fills that same reserved strip for each
 * attached child using mPaint. Both methods share isLast, so the reserved space and the painted
 * strips line up. The factory methods are the only way to build one, and they fix the direction,
 * colour and edge flag for the object's lifetime.
 */
package com.valrerix.millionproject.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of a given colour and pixel size: createVertical puts it under each row, createHorizontal
 * to the right of each column. A transparent colour only leaves space.
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean mVertical;
    private final int mSize;
    private final boolean mEdge; // vertical only: divider above the first row too
    private final Paint mPaint = new Paint();

    private CommItemDecoration(boolean vertical, int color, int size, boolean edge) {
        mVertical = vertical;
        mSize = size;
        mEdge = edge;
        mPaint.setColor(color);
    }

    public static CommItemDecoration createVertical(Context context, int color, int dividerPx) {
        return new CommItemDecoration(true, color, dividerPx, false);
    }

    public static CommItemDecoration createVertical(Context context, int dividerPx) {
        return new CommItemDecoration(true, Color.TRANSPARENT, dividerPx, false);
    }

    /** With showEdge the divider is also put above the first row. */
    public static CommItemDecoration createVertical(Context context, int color, int dividerPx, boolean showEdge) {
        return new CommItemDecoration(true, color, dividerPx, showEdge);
    }

    public static CommItemDecoration createHorizontal(Context context, int color, int dividerPx) {
        return new CommItemDecoration(false, color, dividerPx, false);
    }

    private boolean isLast(View view, RecyclerView parent) {
        int pos = parent.getChildAdapterPosition(view);
        // With no adapter the count is 0; otherwise only the final adapter item gets no trailing
        // divider.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (!mVertical && parent.getLayoutManager() instanceof GridLayoutManager) {
            // In a horizontal grid the last column of every row counts as last: with 3 spans,
            // positions 2, 5 and 8 get no right divider.
            return (pos + 1) % ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() == 0;
        }
        return pos == count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mEdge && parent.getChildAdapterPosition(view) == 0) {
            // Reserves the strip that onDraw paints above the first row.
            outRect.top = mSize;
        }
        if (!isLast(view, parent)) {
            if (mVertical) {
                outRect.bottom = mSize;
            } else {
                outRect.right = mSize;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A transparent colour skips all drawing, but getItemOffsets has still reserved the space,
        // which is how the gap-only factory gets blank dividers.
        if (mPaint.getColor() == Color.TRANSPARENT) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            if (mEdge && parent.getChildAdapterPosition(child) == 0) {
                // Drawn into the mSize pixels that getItemOffsets reserved above item 0.
                c.drawRect(l, t - mSize, r, t, mPaint);
            }
            if (isLast(child, parent)) {
                continue;
            }
            if (mVertical) {
                // Fills the bottom offset below the child, or for columns the right offset beside
                // it, spanning the child's own width or height.
                c.drawRect(l, b, r, b + mSize, mPaint);
            } else {
                c.drawRect(r, t, r + mSize, b, mPaint);
            }
        }
    }
}
