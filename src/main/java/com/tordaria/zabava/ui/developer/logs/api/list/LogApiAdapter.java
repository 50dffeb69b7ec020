/*
 * Holds API log records for a RecyclerView with the newest at index 0, and hands view creation,
 * binding and type lookup to a single LogApiItemDelegate through an AdapterDelegatesManager. New
 * records enter at the top through addItem, and setItems replaces the whole list.
 */
package com.tordaria.zabava.ui.developer.logs.api.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.logging.LogApiRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogApiAdapter extends RecyclerView.Adapter {

    private final AdapterDelegatesManager<List<LogApiRecord>> delegates = new AdapterDelegatesManager<>();

    /**
     * The adapter's own list: setItems copies into it rather than keeping the caller's list, so
     * later changes to that list do not reach the adapter.
     */
    private List<LogApiRecord> items = new ArrayList<>();


    public LogApiAdapter(Context context, ViewPositionListener listener) {
        super();
        delegates.addDelegate(new LogApiItemDelegate(context, listener));
    }

    public LogApiRecord getItem(int position) {
        // Returns null instead of throwing when position is past the end, for example position 3
        // with 3 items.
        return items.size() > position ? items.get(position) : null;
    }

    public void addItem(LogApiRecord item) {
        items.add(0, item);
        // Inserting at 0 keeps the newest-first order, and notifyItemInserted(0) signals just that
        // one row instead of a full refresh.
        notifyItemInserted(0);
    }

    public void setItems(List<LogApiRecord> items) {
        this.items.clear();
        this.items.addAll(items);
        // newest records first
        Collections.reverse(this.items);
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
