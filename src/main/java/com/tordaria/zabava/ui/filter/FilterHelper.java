/*
 * Stateless helpers that turn the filter tab fragments into FilterGroup objects and read one tab
 * type's group back out, either as a comma-joined string or as an item list. Lookups by type use
 * only the first matching group and give an empty result when none matches.
 */
package com.tordaria.zabava.ui.filter;

import android.support.v4.app.Fragment;

import com.taltaria.quadenex.model.SelectableItem;
import com.tordaria.zabava.ui.filter.view.FilterFragment;
import com.tordaria.zabava.ui.filter.view.FilterTabFragment;

import java.util.ArrayList;
import java.util.List;

public class FilterHelper {

    /**
     * Joins all items of the first group of this type with commas, using each item's id unless it
     * is 0, and its name in that case; ids 5, 0 (named Drama) and 7 give "5,Drama,7".
     */
    public String getSelectedIds(List<FilterGroup> filterGroups, FilterFragment.FilterTabType tabType) {
        StringBuilder selectedFilters = new StringBuilder();
        for (FilterGroup filterGroup : filterGroups) {
            if (filterGroup.getType() != tabType) {
                continue;
            }
            List<SelectableItem> items = filterGroup.getItems();
            for (int i = 0; i < items.size(); i++) {
                SelectableItem item = items.get(i);
                if (i > 0) selectedFilters.append(",");
                selectedFilters.append(item.getId() != 0 ? item.getId() : item.getName());
            }
            break;
        }
        return selectedFilters.toString();
    }

    public List<FilterGroup> buildGroups(List<Fragment> fragments) {
        ArrayList<FilterGroup> groups = new ArrayList<>();
        if (fragments != null) {
            FilterTabFragment tabFragment;
            for (int i = 0; i < fragments.size(); i++) {
                // Every fragment must be a FilterTabFragment or the cast throws
                // ClassCastException; a null list yields an empty result.
                tabFragment = ((FilterTabFragment) fragments.get(i));
                groups.add(new FilterGroup(tabFragment.getSelectedItems(), tabFragment.getTabType()));
            }
        }
        return groups;
    }

    public List<SelectableItem> getItemsByType(List<FilterGroup> groups, FilterFragment.FilterTabType tabType) {
        List<SelectableItem> result = new ArrayList<>();
        for (FilterGroup filterGroup : groups) {
            if (filterGroup.getType() == tabType) {
                result.addAll(filterGroup.getItems());
                break;
            }
        }
        return result;
    }
}
