// Stand-in for SmartRefreshLayout 1.x TwoLevelHeader: the second floor, hidden until opened, shown over the
// content of its SmartRefreshLayout while open.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class TwoLevelHeader extends FrameLayout {
    private OnTwoLevelListener listener;
    private float floorRage = 1.9f;

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Ignored in this stub, unlike the library, which keeps the rate.
     */
    public TwoLevelHeader setMaxRage(float rate) {
        return this;
    }

    public TwoLevelHeader setFloorRage(float rate) {
        floorRage = rate;
        return this;
    }

    public float getFloorRage() {
        return floorRage;
    }

    /**
     * Ignored in this stub, unlike the library.
     */
    public TwoLevelHeader setEnablePullToCloseTwoLevel(boolean enabled) {
        return this;
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        this.listener = listener;
        return this;
    }

    /** Opens the second floor; with the listener, it stays open only if the listener answers true. */
    public TwoLevelHeader openTwoLevel(boolean widthOnTwoLevelListener) {
        boolean open = !widthOnTwoLevelListener || listener == null
                || listener.onTwoLevel(getParent() instanceof RefreshLayout ? (RefreshLayout) getParent() : null);
        if (open) {
            setVisibility(VISIBLE);
            bringToFront();
        }
        return this;
    }

    public TwoLevelHeader finishTwoLevel() {
        setVisibility(GONE);
        return this;
    }
}
