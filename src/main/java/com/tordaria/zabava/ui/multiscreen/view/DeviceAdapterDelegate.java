/*
 * Supplies the one row type for the device list. It inflates item_device into a DeviceViewHolder,
 * binds a device to it, and reports row clicks to the ViewPositionListener given at construction.
 * It claims only positions whose entry is non-null.
 */
package com.tordaria.zabava.ui.multiscreen.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.common.ViewPositionListener;

import java.util.List;

public class DeviceAdapterDelegate implements AdapterDelegate<List<ListGroupDevicesResponse.Device>> {

    private Context context;
    private ViewPositionListener callback;

    public DeviceAdapterDelegate(Context context, ViewPositionListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView, while leaving the RecyclerView to add the view itself.
        return new DeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_device, parent, false));
    }

    @Override
    public boolean isForViewType(List<ListGroupDevicesResponse.Device> items, int position) {
        // A null entry in the list is not claimed by this delegate.
        return items.get(position) != null;
    }

    @Override
    public void onBindViewHolder(List<ListGroupDevicesResponse.Device> items, int position, RecyclerView.ViewHolder holder) {
        DeviceViewHolder vh = (DeviceViewHolder) holder;
        vh.bind(items.get(position));
        // Each bind replaces the listener left by an earlier bind of this recycled holder, so the
        // position reported on click is the one captured at this bind.
        vh.itemView.setOnClickListener(v -> onInfoClick(vh, position, v));
    }

    // A click anywhere on the row is reported as a click on the info icon
    private void onInfoClick(DeviceViewHolder holder, int position, View v) {
        // Passing the info view lets the listener tell clicks apart by view id.
        // MultiScreenFragment acts only on R.id.info.
        callback.onItemClick(holder.info, position);
    }

}
