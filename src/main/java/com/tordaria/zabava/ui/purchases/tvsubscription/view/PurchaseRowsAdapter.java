/*
 * Feeds one horizontal row of a package group, using the mini-mode channel and package delegates.
 * For each position, the delegates manager picks the delegate whose isForViewType test matches. It
 * then routes view creation and binding to that delegate, passing the current items list each
 * time.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taltaria.quadenex.adapters.PagedItems;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRowsAdapter extends RecyclerView.Adapter {
    /**
     * setItems stores the caller's list itself, not a copy, and then refreshes the whole row.
     */
    private List<PagedItems> items = new ArrayList<>();
    private com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager<List<PagedItems>> delegates = new com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager<>();

    public PurchaseRowsAdapter(Context context, PackageItemDelegate.PackageClickListener packageListener, ChannelItemDelegate.ChannelClickListener channelListener) {
        // Both delegates get false for mini mode; an item that is active but not a series item
        // matches neither of them.
        delegates.addDelegate(new ChannelItemDelegate(context, channelListener, false));
        delegates.addDelegate(new PackageItemDelegate(context, packageListener, false));
    }

    public void setItems(List<PagedItems> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegates.getItemViewType(items, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegates.onBindViewHolder(items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.onCreateViewHolder(parent, viewType);
    }
}
