package com.valrerix.millionproject.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the 大神 layout on the 我的 page; it only holds the views given in the layout.
 */
public class VDrawerLayout extends FrameLayout {
    /**
     * Only the inflation constructor exists, so this view is built from layout XML.
     */
    public VDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
