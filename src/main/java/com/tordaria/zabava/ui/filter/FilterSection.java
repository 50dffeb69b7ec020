/*
 * Holds one named filter tab with its type and item list, which FilterPresenter builds per tab and
 * whose selections it restores.
 */
package com.tordaria.zabava.ui.filter;

import com.taltaria.quadenex.model.SelectableItem;
import com.tordaria.zabava.ui.filter.view.FilterFragment;

import java.util.ArrayList;
import java.util.List;

public class FilterSection {

    private String name;
    private FilterFragment.FilterTabType type;
    private List<SelectableItem> items;

    public FilterSection(String name, FilterFragment.FilterTabType type, List<SelectableItem> items) {
        this.name = name;
        this.type = type;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setItems(List<SelectableItem> items) {
        this.items = items;
    }

    public FilterFragment.FilterTabType getType() {
        return type;
    }

    /**
     * The new list holds the same item objects, so reordering it leaves the section's list alone,
     * but changing an item changes it in both.
     */
    public ArrayList<SelectableItem> copyItems() {
        return new ArrayList<>(items);
    }
}
