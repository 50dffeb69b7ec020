/*
 * A vertical or horizontal LinearLayoutManager that sizes its RecyclerView to the content. On
 * every measure pass it measures each adapter item through the recycler and adds the item sizes
 * along the orientation. Across the orientation it takes the widest item, or in horizontal mode
 * the first item's height. An EXACTLY spec then overrides the summed size on that axis.
 */
package com.quadenex.viewrightplayer.ui.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    /**
     * Reused scratch buffer for each item: index 0 holds width plus left and right margins, index
     * 1 holds height plus top and bottom margins.
     */
    private int[] childSizes = new int[2];

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Builds child specs from the parent specs minus this manager's padding and the child's layout
     * params, then measures the child. It writes the margin-inclusive size into dimensions. A null
     * child leaves the previous values in place.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
        View child = recycler.getViewForPosition(position);
        if (child != null) {
            RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), childParams.width);

            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), childParams.height);

            child.measure(childWidthSpec, childHeightSpec);

            // Example: measured width 100 with margins 8 and 8 stores 116.
            dimensions[0] = child.getMeasuredWidth() + childParams.leftMargin + childParams.rightMargin;
            dimensions[1] = child.getMeasuredHeight() + childParams.bottomMargin + childParams.topMargin;

            // The view goes back to the pool so that measuring every item does not keep them all
            // attached to the recycler.
            recycler.recycleView(child);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With zero items both stay 0, so the list measures 0 by 0 unless a spec is EXACTLY.
        int measuredWidth = 0;
        int measuredHeight = 0;

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        // Every position the layout state holds is measured on each pass, with UNSPECIFIED specs so
        // each item reports its natural size.
        for (int i = 0; i < state.getItemCount(); i++) {
            measureChild(
                    recycler,
                    i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    childSizes);

            // Horizontal: widths add up and the height is taken from item 0 only. For example,
            // items 50x40, 60x80 and 70x30 give 180x40.
            if (getOrientation() == HORIZONTAL) {
                measuredWidth += childSizes[0];
                if (i == 0) {
                    measuredHeight = childSizes[1];
                }

            } else {
                // Vertical: heights add up and the width is the largest item's. For example, items
                // 50x40, 60x80 and 70x30 give 70x150.
                measuredHeight += childSizes[1];
                if (childSizes[0] > measuredWidth) {
                    measuredWidth = childSizes[0];
                }
            }
        }

        // With no break, EXACTLY replaces the content width with the spec size. AT_MOST and
        // UNSPECIFIED keep the content width as computed.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                measuredWidth = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // Same rule for height: only EXACTLY replaces the summed value.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                measuredHeight = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
