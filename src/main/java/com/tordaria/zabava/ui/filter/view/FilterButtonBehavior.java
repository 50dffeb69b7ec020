/*
 * Hides or shows a FrameLayout inside a CoordinatorLayout as vertical nested scrolling happens,
 * hiding it when content scrolls down and showing it when content scrolls up. The class takes part
 * only in scrolls it accepts in onStartNestedScroll. onNestedScroll then acts on at most one event
 * per 400 ms window, using the scrollHandled flag that a delayed callback clears.
 */
package com.tordaria.zabava.ui.filter.view;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tordaria.zabava.util.AnimationHelper;

public class FilterButtonBehavior extends CoordinatorLayout.Behavior<FrameLayout> {

    /**
     * True while a 400 ms window is open; scroll events that arrive during the window are dropped.
     */
    private boolean scrollHandled = false;
    private AnimationHelper animationHelper = new AnimationHelper();

    public FilterButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void resetScrollHandled() {
        scrollHandled = false;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FrameLayout child, View target,
                                  int dxConsumed, int dyConsumed,
                                  int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (!scrollHandled) {
            scrollHandled = true;
            // Further scroll events are ignored until the flag is reset
            new Handler().postDelayed(() -> resetScrollHandled(), 400);
            // Positive dyConsumed means the content moved down, for example dyConsumed = 12 with
            // the view visible, so the view is hidden. The visibility checks stop repeated hide or
            // show calls on a view already in that state.
            if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
                animationHelper.hide(child);
            } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
                animationHelper.show(child);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FrameLayout child,
                                        View directTargetChild, View target, int nestedScrollAxes) {
        // Only an exact vertical axis value is accepted here, so a combined axis value falls
        // through to the superclass decision.
        return (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL) ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }
}
