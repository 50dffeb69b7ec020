/*
 * Callback that receives the selectable items of one filter group, together with the tab type and
 * group id they belong to.
 */
package com.tordaria.zabava.ui.filter.view;

import com.taltaria.quadenex.model.SelectableItem;

import java.util.List;

public interface FilterItemsListener {
    void showItems(List<SelectableItem> selectableItems, FilterFragment.FilterTabType tabType, int filterGroupId);
}
