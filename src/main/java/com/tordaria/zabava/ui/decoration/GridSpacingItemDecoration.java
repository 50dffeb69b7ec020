/*
 * Adds horizontal gaps between GridLayoutManager columns, doubled at the left and right edges.
 * Span count and spacing are read once from LayoutSizes at construction, so they ignore later span
 * changes on the layout manager. Vertical offsets are left untouched.
 */
package com.tordaria.zabava.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltaria.quadenex.adapters.LayoutSizes;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int halfSpacing;

    public GridSpacingItemDecoration(Context context) {
        spanCount = LayoutSizes.getGridItemsCount(context);
        // Integer halving: a spacing of 15 gives 7, so inner gaps are 14 (7 + 7) and edge gaps are
        // 14.
        halfSpacing = LayoutSizes.getHorizontalSpacing(context, spanCount, 0) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // This check runs on every call, not once.
        if (!(parent.getLayoutManager() instanceof GridLayoutManager))
            throw new IllegalStateException(GridSpacingItemDecoration.class.getSimpleName()
                    + " won't work with layout manager other than GridLayoutManager!");

        // Made 1-based so that with 3 spans, positions 1, 4 and 7 leave remainder 1 (first column)
        // and 3, 6 and 9 leave 0 (last column). This assumes each item takes one span.
        int itemPosition = parent.getChildAdapterPosition(view) + 1;

        // A span count of 0 leaves the offsets as given and avoids a division by zero.
        if (spanCount != 0) {
            if (itemPosition % spanCount == 1) {
                // left
                outRect.left = halfSpacing * 2;
            } else {
                outRect.left = halfSpacing;
            }

            if (itemPosition % spanCount == 0) {
                // right
                outRect.right = halfSpacing * 2;
            } else {
                outRect.right = halfSpacing;
            }
        }
    }
}
