/*
 * Draws the theme's list divider drawable after each child of a RecyclerView laid out by a
 * LinearLayoutManager. getItemOffsets reserves the divider's intrinsic height below each item in a
 * vertical list, or its intrinsic width to the right of each item in a horizontal one. onDraw then
 * paints the divider into that gap, clamped to the list's padded area. Both callbacks look up the
 * orientation on every call, so a layout manager of another kind makes them throw.
 */
package com.taltaria.quadenex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only one attribute is requested, so the divider sits at index 0 of the styled array.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray is recycled as soon as the drawable has been read, and it must not be
        // used after that.
        styledAttributes.recycle();
    }

    private int getOrientation(RecyclerView parent) {
        int orientation;
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            orientation = layoutManager.getOrientation();
        } catch (ClassCastException e) {
            // A layout manager that is not a LinearLayoutManager surfaces here as an
            // IllegalStateException that carries the cast error.
            throw new IllegalStateException("DividerDecoration can only be used with a LinearLayoutManager.", e);
        }
        return orientation;
    }

    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int parentTop = parent.getPaddingTop();
        final int parentBottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int childBottom = child.getBottom();

            // The divider starts just below the child's bottom margin but never above the top
            // padding, and the next line stops it at the bottom padding. For example, child bottom
            // 100, margin 4 and divider height 2 give top 104 and bottom 106.
            int top = Math.max(parentTop, childBottom + params.bottomMargin);
            int bottom = Math.min(parentBottom, top + divider.getIntrinsicHeight());

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        // These two values are the left and right padded limits of the list, used below to clamp
        // each divider horizontally.
        final int dividerTop = parent.getPaddingLeft();
        final int dividerBottom = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int childRight = child.getRight();

            // Clamped to the padded width the same way. For example, right edge 200, margin 0 and
            // width 2 give 200 to 202.
            int left = Math.max(dividerTop, childRight + params.rightMargin);
            int right = Math.min(dividerBottom, left + divider.getIntrinsicWidth());

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            // In a vertical list the space goes below each item, which is where
            // drawHorizontalDividers paints.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Horizontal lines separate the rows of a vertical list, and vertical lines separate the
        // columns of a horizontal one.
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            drawHorizontalDividers(canvas, parent);
        } else {
            drawVerticalDividers(canvas, parent);
        }
    }
}
