/*
 * Action stored on the ActionItem built by ContentFragment.createHeader. perform() calls
 * applyFilter with the title captured at creation, which hides the reset control and opens a new
 * ContentFragment filtered by that title.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapter.item.ActionItem;

final class FilterApplyAction implements ActionItem.Action {
    private final ContentFragment owner;
    private final String filterType;

    private FilterApplyAction(ContentFragment owner, String filterType) {
        this.owner = owner;
        this.filterType = filterType;
    }

    public static ActionItem.Action create(ContentFragment owner, String filterType) {
        return new FilterApplyAction(owner, filterType);
    }

    @Override
    public void perform() {
        owner.applyFilter(filterType);
    }
}
