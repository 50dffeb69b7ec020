/*
 * Shows the purchased movies in a RecyclerView by handing creation, binding and view-type choice
 * to an AdapterDelegatesManager. The manager holds one PurchasedVideoDelegate. The movie list is
 * shared by reference with whoever calls setItems or getItems.
 */
package com.tordaria.zabava.ui.purchases.video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taltaria.quadenex.database.model.Movie2;
import com.tordaria.zabava.ui.common.ViewPositionListener;

import java.util.ArrayList;
import java.util.List;

public class PurchasedVideosAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty list, so getItemCount is 0 until setItems is called.
     */
    private List<Movie2> items = new ArrayList<>();
    /**
     * Every adapter call is routed through this manager, together with the current items list.
     */
    private com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager<List<Movie2>> delegates = new com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager<>();

    public PurchasedVideosAdapter(Context context, ViewPositionListener listener, PurchasedVideoCallbacks callback) {
        delegates.addDelegate(new PurchasedVideoDelegate(context, listener, callback));
    }

    /**
     * Returns the live list, not a copy. The fragment uses it to map a clicked position or a
     * server id back to a movie.
     */
    public List<Movie2> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * only after another notify call. Every card is then rebound.
     */
    public void setItems(List<Movie2> items) {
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
