/*
 * Click listener that binds one subject to a ChannelsAdapter. On each click it passes that subject
 * and the clicked view to the adapter's onItemClick. The field named holder holds the adapter
 * itself.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

import com.taltaria.quadenex.database.model.Subject;

final class SpinnerItemClickListener implements View.OnClickListener {

    private final ChannelsAdapter holder;
    private final Subject item;

    private SpinnerItemClickListener(ChannelsAdapter holder, Subject item) {
        this.holder = holder;
        this.item = item;
    }

    public static View.OnClickListener create(ChannelsAdapter holder, Subject item) {
        return new SpinnerItemClickListener(holder, item);
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(item, v);
    }
}
