/*
 * Click listener built per row. It captures a Channel2 and two int indices at creation and, on
 * every click, passes them with the clicked view to EpgFragment's onFavouriteClick. The indices
 * are copied values, so a listener kept after the list changes still reports its original
 * positions; create a new listener when positions change.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

import com.taltaria.quadenex.database.model.Channel2;

final class ItemClickWrapper implements View.OnClickListener {

    private ItemClickWrapper(EpgFragment owner, Channel2 item, int groupIndex, int childIndex) {
        this.owner = owner;
        this.item = item;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    public static View.OnClickListener create(EpgFragment owner, Channel2 item, int groupIndex, int childIndex) {
        return new ItemClickWrapper(owner, item, groupIndex, childIndex);
    }

    @Override
    public void onClick(View view) {
        owner.onFavouriteClick(item, groupIndex, childIndex, view);
    }

    // ===========================================================
    // Fields
    // ===========================================================
    private final EpgFragment owner;
    private final Channel2 item;
    private final int groupIndex;
    private final int childIndex;
}
