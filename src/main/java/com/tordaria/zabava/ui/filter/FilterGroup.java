/*
 * Pairs a filter tab type with its list of selectable items and counts how many of those items are
 * selected. It implements Serializable, and FilterPresenter reads lists of these groups back out
 * of a Bundle.
 */
package com.tordaria.zabava.ui.filter;

import com.taltaria.quadenex.model.SelectableItem;
import com.tordaria.zabava.ui.filter.view.FilterFragment;

import java.io.Serializable;
import java.util.List;

public class FilterGroup implements Serializable {
    private List<SelectableItem> filters;
    private FilterFragment.FilterTabType type;

    public FilterGroup(List<SelectableItem> filters, FilterFragment.FilterTabType type) {
        this.filters = filters;
        this.type = type;
    }

    public FilterFragment.FilterTabType getType() {
        return type;
    }

    public List<SelectableItem> getItems() {
        return filters;
    }

    /**
     * Checks every item, so an empty list gives 0.
     */
    public int countSelected() {
        int result = 0;
        for (SelectableItem item : filters) {
            if (item.isSelected()) {
                result++;
            }
        }
        return result;
    }
}
