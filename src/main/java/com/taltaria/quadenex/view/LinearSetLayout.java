/*
 * Vertical layout that wraps added views into horizontal row layouts. It starts a new row when the
 * next child's unconstrained measured width would overflow this layout's current width. Rows are
 * kept in the public rows list, which removeAllViews clears together with the views. The divider
 * sizes become margins between items. Size changes are forwarded to the adapter, which must be set
 * before the view is first sized, because onSizeChanged calls it without a null check.
 */
package com.taltaria.quadenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LinearSetLayout
        extends LinearLayout
{

    private int dividerHorizontalWidth;
    private int dividerVerticalHeight;

    public List<LinearLayout> rows = new ArrayList<>();

    private LinearSetAdapter adapter;

    public LinearSetLayout(Context context) {
        this(context, null);
    }

    public LinearSetLayout(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Добавляет строку
     */
    private void addRow() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(HORIZONTAL);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        rows.add(layout);
        super.addView(layout);
    }

    @Override
    public void addView(View child) {

        if (rows.size() == 0)
            addRow();

        LinearLayout row = rows.get(rows.size() - 1);
        child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int width = child.getMeasuredWidth();
        // Before the first layout this is 0. In that case a new row starts whenever the current
        // row already has a measured width above 0.
        int maxWidth = getWidth();

        // Sums each existing child's width plus one divider. For example, two 100 px children with
        // a 10 px divider give 220, so a 90 px child still fits a 320 px layout (310 <= 320).
        int newRowWidth = 0;
        for (int index = 0; index < row.getChildCount(); index++) {
            View aChild = row.getChildAt(index);
            aChild.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            newRowWidth += aChild.getMeasuredWidth();
            newRowWidth += dividerHorizontalWidth;
        }

        LayoutParams params = (LayoutParams) child.getLayoutParams();

        if (params == null)
            params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

        child.setLayoutParams(params);

        // The newRowWidth > 0 test keeps a child that is too wide on an empty row, instead of
        // opening a new row and leaving an empty one behind.
        if (newRowWidth + width > maxWidth && newRowWidth > 0) {
            this.addRow();
            row = rows.get(rows.size() - 1);
        }
        // Only non-first items in a row get the left divider margin.
        if (row.getChildCount() > 0)
            params.leftMargin = dividerHorizontalWidth;

        // Once a second row exists, every child added gets the top margin, including later items
        // on that same row.
        if (rows.size() > 1)
            params.topMargin = dividerVerticalHeight;

        child.requestLayout();

        row.addView(child);
    }

    public LinearSetAdapter getLinerSetAdapter() {
        return adapter;
    }

    @Override
    protected void onSizeChanged(
            int w,
            int h,
            int oldw,
            int oldh
    ) {
        super.onSizeChanged(w, h, oldw, oldh);
        adapter.onLayoutChanged();
    }

    @Override
    public void removeAllViews()
    {
        for(LinearLayout row : rows)
            row.removeAllViews();

        rows.clear();
        super.removeAllViews();
    }

    public void setDividerHorizontalWidth(int dividerHorizontalWidth) {
        this.dividerHorizontalWidth = dividerHorizontalWidth;
    }

    public void setDividerVerticalHeight(int dividerVerticalHeight) {
        this.dividerVerticalHeight = dividerVerticalHeight;
    }

    public void setLinerSetAdapter(LinearSetAdapter adapter) {
        this.adapter = adapter;
    }

    public interface LinearSetAdapter {
        void onLayoutChanged();
    }

}
