/*
 * Adds a fixed top offset above each list row.
 */
package com.valrerix.millionproject.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space (px) above each row of a vertical list; setPaddingStart(false) leaves none above the first.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    /**
     * Defaults to true, so the first row also gets the space.
     */
    private boolean mPaddingStart = true;

    public SpaceDecoration(int space) {
        mSpace = space;
    }

    public void setPaddingStart(boolean paddingStart) {
        mPaddingStart = paddingStart;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With a space of 20 and padding start off, row 0 gets 0 and every later row gets 20 px.
        outRect.top = parent.getChildAdapterPosition(view) == 0 && !mPaddingStart ? 0 : mSpace;
    }
}
