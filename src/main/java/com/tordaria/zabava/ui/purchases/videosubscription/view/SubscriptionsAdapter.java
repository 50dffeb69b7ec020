/*
 * RecyclerView adapter that holds a list of item groups and forwards view type, creation and
 * binding to a delegates manager. The manager holds a single PurchasedPackageDelegate, so every
 * row is an item group row.
 */
package com.tordaria.zabava.ui.purchases.videosubscription.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taltaria.quadenex.model.ItemGroup;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager;
import com.tordaria.zabava.ui.purchases.videosubscription.view.adapter.HistoryMovieDelegate;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionsAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount is zero before the first setItems.
     */
    private List<ItemGroup> items = new ArrayList<>();

    private AdapterDelegatesManager<List<ItemGroup>> delegatesManager;

    public SubscriptionsAdapter(Context context, HistoryMovieDelegate.MovieActionListener callback) {
        delegatesManager = new AdapterDelegatesManager<>();
        delegatesManager.addDelegate(new PurchasedPackageDelegate(context, callback));
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws all rows; a null list would make
     * getItemCount throw.
     */
    public void setItems(List<ItemGroup> items) {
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
