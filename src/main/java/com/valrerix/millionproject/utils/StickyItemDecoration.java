/*
 * On every draw pass, onDraw finds the header row for the first attached child and has mContainer
 * bind that adapter position. It then tells the listener how far the pinned copy must shift up so
 * the next header can push it away. Nothing is painted on the canvas here, and until
 * setOnStickyChangeListener is called the decoration does nothing.
 */
package com.valrerix.millionproject.utils;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pins the section header (rows of stickyViewType) above the first visible row into a
 * StickyHeadContainer, and pushes it up as the next header reaches it.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeadContainer mContainer;
    private final int mStickyViewType;
    private OnStickyChangeListener mListener;

    public StickyItemDecoration(StickyHeadContainer container, int stickyViewType) {
        mContainer = container;
        mStickyViewType = stickyViewType;
    }

    public void setOnStickyChangeListener(OnStickyChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (mListener == null || adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int sticky = parent.getChildAdapterPosition(parent.getChildAt(0));
        // Walks back to the nearest sticky row at or above the first visible one: first visible
        // position 5 with sticky rows at 0 and 3 gives 3.
        while (sticky >= 0 && adapter.getItemViewType(sticky) != mStickyViewType) {
            sticky--;
        }
        if (sticky < 0) {
            mListener.onInVisible();
            return;
        }
        mContainer.onDataChange(sticky);
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > sticky && adapter.getItemViewType(pos) == mStickyViewType) {
                // Only the first later header counts, and the offset is never positive: a
                // container height of 60 and a header top of 40 give -20, while a top of 100 gives
                // 0.
                offset = Math.min(0, child.getTop() - mContainer.getHeight());
                break;
            }
        }
        mListener.onScrollable(offset);
    }
}
