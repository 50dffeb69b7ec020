/*
 * Click handler for one Bundle2 row. It keeps the DropdownHolder, the item and the
 * ItemSelectListener given to create, and on click passes the item, that listener and the clicked
 * view to the DropdownHolder's onItemClick.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

import com.taltaria.quadenex.database.model.Bundle2;

final class ClickListenerFactory implements View.OnClickListener {
    private final ChannelSubjectAdapter.DropdownHolder listener;
    private final Bundle2 item;
    private final ChannelSubjectAdapter.ItemSelectListener holder;

    public static View.OnClickListener create(ChannelSubjectAdapter.DropdownHolder listener, Bundle2 item, ChannelSubjectAdapter.ItemSelectListener holder) {
        return new ClickListenerFactory(listener, item, holder);
    }

    private ClickListenerFactory(ChannelSubjectAdapter.DropdownHolder listener, Bundle2 item, ChannelSubjectAdapter.ItemSelectListener holder) {
        this.listener = listener;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(item, holder, view);
    }
}
