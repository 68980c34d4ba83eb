/*
 * Adjusts how an AppBarLayout handles flings from a nested scrolling child. onNestedPreScroll
 * stores the direction of the latest drag in isPositive. onNestedFling uses that flag to align the
 * velocity's sign with the drag, and for a RecyclerView it decides whether to report the fling as
 * consumed before passing it on to AppBarLayout.Behavior.
 */
package com.valrerix.millionproject.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 只有当RecyclerView中第一个可见条目的position大于3的时候，RecyclerView的惯性滑动才是有效的。
 * onNestedPreScroll用来记录手指的滑动方向，惯性滑动方向与其相反时将速度取反。
 */
public class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * An upward fling on a RecyclerView counts as consumed only when the adapter position of the
     * first visible row is above this value.
     */
    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    private boolean isPositive;

    public FlingBehavior(){
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // e.g. after a last drag with dy > 0, a fling velocity of -800 becomes 800.
        if ((velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive)){
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0){
            final RecyclerView rv = (RecyclerView)target;
            final View firstChild = rv.getChildAt(0);
            final int childAdapterPosition = rv.getChildAdapterPosition(firstChild);
            // A first visible position of 5 gives true, and 2 gives false.
            consumed = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Set after the superclass call; a dy of 0 counts as not positive.
        isPositive = dy > 0;
    }
}
