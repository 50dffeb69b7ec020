/*
 * Feeds a RecyclerView with AppItem rows. It passes view-type lookup, holder creation and binding
 * to an AdapterDelegatesManager that holds one AppsAdapterDelegate. setItems replaces the whole
 * list and redraws every row. getItems returns that same list, so a tapped position can be mapped
 * back to its item.
 */
package com.tordaria.zabava.ui.apps.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager;
import com.tordaria.zabava.model.apps.AppItem;
import com.tordaria.zabava.ui.common.ViewPositionListener;

import java.util.ArrayList;
import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 0 before the first setItems call. Passing null to
     * setItems would make size() fail.
     */
    private List<AppItem> items = new ArrayList<>();
    private AdapterDelegatesManager<List<AppItem>> delegatesManager;

    public AppsAdapter(Context context, ViewPositionListener clickListener) {
        delegatesManager = new AdapterDelegatesManager<>();
        delegatesManager.addDelegate(new AppsAdapterDelegate(context, clickListener));
    }

    public List<AppItem> getItems() {
        return items;
    }

    public void setItems(List<AppItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

}
