/*
 * Supplies a RecyclerView adapter delegate that inflates a fixed item_purchase_space layout for
 * list positions whose PagedItems entry is active; the holder has no fields and nothing is bound
 * to it.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltaria.quadenex.adapters.PagedItems;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.tordaria.zabava.R;

import java.util.List;

public class PurchaseSpaceAdapterDelegate implements AdapterDelegate<List<PagedItems>> {
    private Context context;

    public PurchaseSpaceAdapterDelegate(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PurchaseSpaceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_purchase_space, parent, false));
    }

    @Override
    public void onBindViewHolder(List<PagedItems> pagedList, int position, RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean isForViewType(List<PagedItems> items, int position) {
        // The position is claimed purely by the item's isActive flag, so every active entry
        // renders as this layout whatever its other data.
        return items.get(position).isActive();
    }

    public static class PurchaseSpaceViewHolder extends RecyclerView.ViewHolder {
        public PurchaseSpaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
