package com.valrerix.millionproject.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Tab strip container; the code only declares a field of this type, so it just holds its layout
 * children.
 */
public class XTabLayout extends FrameLayout {
    /**
     * Only the inflation constructor exists, so this view is built from layout XML.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
