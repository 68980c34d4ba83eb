package com.valrerix.millionproject.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps the content given in the layout. showEmpty hides it behind a centred icon and text,
 * showContent brings it back. The content shows until showEmpty is called.
 */
public class LoadingView extends FrameLayout {
    private TextView mEmptyView;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(false);
    }

    public void showEmpty() {
        showEmpty(-1, "暂无数据");
    }

    /** iconRes -1 shows the text alone. */
    public void showEmpty(int iconRes, String text) {
        // The empty view is built once, on the first showEmpty, and added as the last child. Later
        // calls only change its text and icon.
        if (mEmptyView == null) {
            mEmptyView = new TextView(getContext());
            mEmptyView.setGravity(Gravity.CENTER);
            mEmptyView.setTextColor(Color.parseColor("#999999"));
            addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mEmptyView.setText(text);
        // The icon goes above the text. Passing 0 clears an icon left by an earlier call.
        mEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes == -1 ? 0 : iconRes, 0, 0);
        show(true);
    }

    private void show(boolean empty) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Either the empty view alone is visible, or every other child is. A child set GONE in
            // the layout becomes visible on showContent.
            child.setVisibility((child == mEmptyView) == empty ? VISIBLE : GONE);
        }
    }
}
