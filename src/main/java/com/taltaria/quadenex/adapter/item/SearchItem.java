/*
 * Row model for the search bar. View type 5 makes the adapter inflate the search layout with a
 * holder whose bind does nothing, and the row spans the full grid item count.
 */
package com.taltaria.quadenex.adapter.item;

import android.content.Context;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.adapter.ContentAdapter;

public class SearchItem implements ContentAdapter.DisplayItem{

    public SearchItem() {
    }

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public int getSpanCount(Context context) {
        return LayoutSizes.getGridItemsCount(context);
    }
}
