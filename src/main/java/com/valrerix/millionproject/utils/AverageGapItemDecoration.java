package com.valrerix.millionproject.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid gaps in dp: equal horizontal gaps between columns, an edge padding left and right, a
 * vertical gap between rows; every column keeps the same width.
 */
public class AverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final float gapHorizontalDp, gapVerticalDp, edgePaddingDp;

    public AverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp, float edgePaddingDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.edgePaddingDp = edgePaddingDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A non-grid manager is treated as one column, giving each item edge padding on both
        // sides.
        int spanCount = 1, column = 0;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        int gap = CommonUtil.dp2px(parent.getContext(), gapHorizontalDp);
        int edge = CommonUtil.dp2px(parent.getContext(), edgePaddingDp);
        // Each cell gives up the same width: its left and right offsets add up to eachWidth.
        int eachWidth = (2 * edge + (spanCount - 1) * gap) / spanCount;
        outRect.left = edge + column * (gap - eachWidth);
        outRect.right = eachWidth - outRect.left;
        // The first spanCount adapter positions are taken as the first row and get no top gap.
        outRect.top = parent.getChildAdapterPosition(view) < spanCount ? 0 : CommonUtil.dp2px(parent.getContext(), gapVerticalDp);
    }
}
