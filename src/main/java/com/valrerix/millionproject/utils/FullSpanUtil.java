/*
 * Holds helpers an adapter calls from its own attach callbacks so that rows of one view type fill
 * the whole width. For a grid, the span lookup is wrapped; for a staggered grid, the holder's
 * layout params are flagged.
 */
package com.valrerix.millionproject.utils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Makes rows of the header view type span the full width in grid and staggered lists.
 */
public class FullSpanUtil {
    public static void onAttachedToRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter, int headerViewType) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            // The previous lookup is kept so that every other row keeps its span size; a layout
            // manager set later is not affected.
            GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With span count 3, a header row takes all 3 columns, and other rows take
                    // what the old lookup gives.
                    return adapter.getItemViewType(position) == headerViewType ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    public static void onViewAttachedToWindow(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int headerViewType) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered layout params belong to each item view, so the flag is set per holder as it
        // attaches.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && holder.getItemViewType() == headerViewType) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
