package com.valrerix.millionproject.utils;

/**
 * Told by StickyItemDecoration where the pinned header stands.
 */
public interface OnStickyChangeListener {
    /**
     * The header is pinned, moved up by offset (<= 0) while the next header pushes it out.
     */
    void onScrollable(int offset);

    /**
     * No header lies at or above the first visible row.
     */
    void onInVisible();
}
