/*
 * Presenter for one filter tab's item list: it keeps the items, the tab type and the scroll
 * position, and hands them to the FilterItemsListener view. The scroll position survives
 * recreation through this presenter's own state bundle, while the items come from an argument
 * bundle the first time and are reused after that.
 */
package com.tordaria.zabava.ui.filter.presenter;

import android.os.Bundle;

import com.taltaria.quadenex.model.SelectableItem;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.ui.filter.view.FilterFragment;
import com.tordaria.zabava.ui.filter.view.FilterItemsListener;

import java.util.ArrayList;

public class FilterAdapter extends ViewBindingPresenter<FilterItemsListener> {
    private static final String KEY_SCROLLED_POSITION = "KEY_SCROLLED_POSITION";
    private static final String KEY_FILTER_TAB_TYPE = "KEY_FILTER_TAB_TYPE";
    private static final String KEY_FILTER_ITEMS = "KEY_FILTER_ITEMS";
    private ArrayList<SelectableItem> items = new ArrayList<>();
    /**
     * Restored in onCreate and saved in onSave, so the list reopens at the same position.
     */
    private int scrolledPosition = 0;
    private FilterFragment.FilterTabType tabType;

    public void setScrolledPosition(int scrolledPosition) {
        this.scrolledPosition = scrolledPosition;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            scrolledPosition = bundle.getInt(KEY_SCROLLED_POSITION, 0);
        }
    }

    @Override
    protected void onSave(Bundle bundle) {
        super.onSave(bundle);
        bundle.putInt(KEY_SCROLLED_POSITION, scrolledPosition);
    }

    public void loadItems(Bundle data) {
        // Items are read only while the list is empty, so later calls show the cached list and
        // ignore data; if data is null or lacks either key, nothing is shown.
        if (items.isEmpty()) {
            if (data != null && data.containsKey(KEY_FILTER_ITEMS) &&
                    data.containsKey(KEY_FILTER_TAB_TYPE)) {

                items.addAll((ArrayList<SelectableItem>) data.getSerializable(KEY_FILTER_ITEMS));
                tabType = (FilterFragment.FilterTabType) data.getSerializable(KEY_FILTER_TAB_TYPE);

                getView().showItems(items, tabType, scrolledPosition);
            }
        } else {
            getView().showItems(items, tabType, scrolledPosition);
        }
    }
}
