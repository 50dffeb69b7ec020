/*
 * Row model for the rating filter, view type 6, carrying the radio group listener to
 * FilterViewHolder.
 */
package com.taltaria.quadenex.adapter.item;

import android.content.Context;
import android.widget.RadioGroup;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.adapter.ContentAdapter;
import com.taltaria.quadenex.util.DeviceInfo;

public class FilterItem implements ContentAdapter.DisplayItem {

    private RadioGroup.OnCheckedChangeListener listener;

    public FilterItem(RadioGroup.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public int getSpanCount(Context context) {
        // Spans the full grid row, or one column fewer on tablets. With a grid count of 4, a
        // tablet gets 3 and a phone gets 4.
        return DeviceInfo.isTablet() ? LayoutSizes.getGridItemsCount(context) - 1 : LayoutSizes.getGridItemsCount(context);
    }

    public RadioGroup.OnCheckedChangeListener getListener() {
        return listener;
    }
}
