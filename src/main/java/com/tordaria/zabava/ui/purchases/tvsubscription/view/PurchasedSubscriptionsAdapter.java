/*
 * Feeds the single grid used in TV mode, with full-mode channel and package delegates plus a space
 * delegate. The fragment's span lookup reads getItems, so that list must be the one the grid is
 * showing. setItems replaces the reference and refreshes every position.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taltaria.quadenex.adapters.PagedItems;

import java.util.ArrayList;
import java.util.List;

public class PurchasedSubscriptionsAdapter extends RecyclerView.Adapter {
    private final com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager<List<PagedItems>> delegates = new com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager<>();
    private List<PagedItems> items = new ArrayList<>();

    public PurchasedSubscriptionsAdapter(Context context, PackageItemDelegate.PackageClickListener packageListener, ChannelItemDelegate.ChannelClickListener channelListener) {
        // The full-mode flags make package widths depend on the screen and make empty channel
        // slots collapse.
        delegates.addDelegate(new ChannelItemDelegate(context, channelListener, true));
        delegates.addDelegate(new PackageItemDelegate(context, packageListener, true));
        delegates.addDelegate(new PurchaseSpaceAdapterDelegate(context));
    }

    /**
     * Returns the live list, not a copy; the grid's span lookup indexes it by adapter position.
     */
    public List<PagedItems> getItems() {
        return items;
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
