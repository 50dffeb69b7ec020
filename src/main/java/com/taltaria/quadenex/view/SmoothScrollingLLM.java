/*
 * Linear layout manager whose smooth scroll to a position uses a new custom scroller. The scroller
 * aligns the target's start edge with the list's start and heads horizontally toward it from the
 * first completely visible item.
 */
package com.taltaria.quadenex.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Class override LinearLayoutManager and provides an ability
 * scroll to item with animation.
 */
public class SmoothScrollingLLM
        extends LinearLayoutManager
{
    /* Scroller for the latest smooth scroll */
    private SmoothScroller scroller;

    public SmoothScrollingLLM(
            Context context,
            int orientation,
            boolean reverseLayout
    ) {
        super(context, orientation, reverseLayout);
        // Initial instance; replaced on every smoothScrollToPosition call.
        scroller = new SmoothScroller(context);
    }

    /* Scrolls with the custom smooth scroller */
    @Override
    public void smoothScrollToPosition(
            RecyclerView recyclerView,
            RecyclerView.State state,
            int position
    ) {
        scroller = new SmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * Smooth scroller class
     */
    private class SmoothScroller
            extends LinearSmoothScroller
    {

        public SmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDxToMakeVisible(
                View view,
                int snapPreference
        ) {
            // Ignores the requested preference and always snaps to start, so the target ends flush
            // with the start edge.
            return super.calculateDxToMakeVisible(view, SNAP_TO_START);
        }

        @Override
        public PointF computeScrollVectorForPosition(
                int targetPosition
        ) {
            // Gives direction only: target 8 with first fully visible item 3 gives (1, 0), and
            // target 1 gives (-1, 0). With no fully visible item the position is -1, so any target
            // of 0 or more gives (1, 0). The vector is always horizontal.
            final int diff = targetPosition - findFirstCompletelyVisibleItemPosition();
            return diff < 0 ? new PointF(-1.0F, 0.0F)
                    : diff > 0 ? new PointF(1.0F, 0.0F) : new PointF(0.0F, 0.0F);
        }
    }

}
