package com.valrerix.millionproject.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Blank 8dp gap under every row of a list.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This converts 8dp to px, with the cast truncating. Density 2.0 gives 16px and 1.5 gives
        // 12px. The last row gets the gap too.
        outRect.bottom = (int) (8 * parent.getResources().getDisplayMetrics().density);
    }
}
