/*
 * Creates and binds the apps_item rows for AppsAdapter, and turns a tap on a row into a
 * ViewPositionListener callback that carries that row's position.
 */
package com.tordaria.zabava.ui.apps.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.tordaria.zabava.R;
import com.tordaria.zabava.model.apps.AppItem;
import com.tordaria.zabava.ui.common.ViewPositionListener;

import java.util.List;

public class AppsAdapterDelegate implements AdapterDelegate<List<AppItem>> {

    private Context context;
    private ViewPositionListener clickListener;

    public AppsAdapterDelegate(Context context, ViewPositionListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    private void notifyItemClick(int adapterPosition, View view) {
        clickListener.onItemClick(view, adapterPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params from apps_item apply.
        return new AppsItemViewHolder(LayoutInflater.from(context).inflate(R.layout.apps_item, parent, false));
    }

    @Override
    public void onBindViewHolder(List<AppItem> items, int position, RecyclerView.ViewHolder holder) {
        AppsItemViewHolder viewHolder = (AppsItemViewHolder) holder;
        AppItem item = items.get(position);
        // The lambda captures the position at bind time. AppsAdapter.setItems calls
        // notifyDataSetChanged, which rebinds the rows and so refreshes the captured position.
        viewHolder.bind(item, view -> notifyItemClick(position, view));
    }

    @Override
    public boolean isForViewType(List<AppItem> items, int position) {
        // Accepts any non-null item, so a null element in the list matches no delegate.
        return items.get(position) != null;
    }

}
