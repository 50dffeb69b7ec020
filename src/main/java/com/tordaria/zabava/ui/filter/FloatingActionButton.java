/*
 * FrameLayout that inflates its own layout, binds three child views through ButterKnife, and shows
 * a badge with the number of accepted filters.
 */
package com.tordaria.zabava.ui.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordaria.zabava.R;

public class FloatingActionButton extends FrameLayout {

    @BindView(R.id.filter_rounded_view)
    View filterButtonBackgroundView;

    @BindView(R.id.filter_count_rounded_view)
    FrameLayout filterCountRoundedView;

    @BindView(R.id.filter_tv_count_accepted_filter)
    TextView filterAcceptedCount;

    public FloatingActionButton(Context context) {
        super(context);
        initView(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflation has to come before bind, because binding looks up the ids among the children
        // added here.
        LayoutInflater.from(context).inflate(R.layout.floating_action_button, this);
        ButterKnife.bind(this);
    }

    /**
     * A count of 0 hides the badge and deselects the background; any other value, such as 3, shows
     * the badge with the text "3" and marks the background selected.
     */
    public void setAcceptedCount(int count) {
        filterCountRoundedView.setVisibility(count == 0 ? GONE : VISIBLE);
        filterButtonBackgroundView.setSelected(count != 0);
        filterAcceptedCount.setText(String.valueOf(count));
    }
}
