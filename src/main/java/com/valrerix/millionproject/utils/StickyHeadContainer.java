package com.valrerix.millionproject.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the pinned copy of a list's section header, laid over the list. StickyItemDecoration says
 * which row's header it shows (DataCallback fills it) and how far to push it up.
 */
public class StickyHeadContainer extends FrameLayout {
    private DataCallback mDataCallback;
    /**
     * -1 means no row is shown, so the next onDataChange always fills the header.
     */
    private int mDataPosition = -1;

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollChild(int offset) {
        // Translation moves the drawing without a new layout. The offset is at most 0, pushing the
        // header up.
        setTranslationY(offset);
    }

    public void reset() {
        setTranslationY(0);
        // The row is forgotten so the next onDataChange refills the header even for the same row.
        mDataPosition = -1;
    }

    public void setDataCallback(DataCallback dataCallback) {
        mDataCallback = dataCallback;
        // A new callback has not filled anything yet, so the next row is always passed to it.
        mDataPosition = -1;
    }

    void onDataChange(int position) {
        // Repeated calls for the same row are skipped, so DataCallback runs only when the pinned
        // row changes.
        if (mDataCallback != null && position != mDataPosition) {
            mDataPosition = position;
            mDataCallback.onDataChange(position);
        }
    }

    public interface DataCallback {
        void onDataChange(int pos);
    }
}
