/*
 * RecyclerView adapter for the FAQ list. It holds the current FaqItem list and hands view
 * creation, view typing and binding to a delegates manager. That manager holds a single
 * QuestionAdapterDelegate, so every row is drawn as a question with a collapsible answer.
 */
package com.tordaria.zabava.ui.help.faqview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager;
import com.tordaria.zabava.domain.help.FaqItem;
import com.tordaria.zabava.ui.common.ViewPositionListener;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter {

    private AdapterDelegatesManager<List<FaqItem>> delegates;

    /**
     * Starts empty so the list shows zero rows until setItems is called.
     */
    private List<FaqItem> items = new ArrayList<>();

    public FaqAdapter(Context context, ViewPositionListener callback) {
        delegates = new AdapterDelegatesManager<>();
        delegates.addDelegate(new QuestionAdapterDelegate(context, callback));
    }

    /**
     * Returns null for a position at or past the end, for example position 5 with 5 items. A
     * negative position still throws from List.get.
     */
    public FaqItem getItem(int position) {
        return items.size() > position ? items.get(position) : null;
    }

    /**
     * Keeps the caller's list reference and redraws every row. Passing null would make
     * getItemCount throw.
     */
    public void setItems(List<FaqItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The only delegate accepts every position, so every row gets that delegate's view type.
        return delegates.getItemViewType(items, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegates.onBindViewHolder(items, position, holder);
    }
}
