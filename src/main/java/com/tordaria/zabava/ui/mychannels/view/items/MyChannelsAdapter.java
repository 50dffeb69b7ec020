/*
 * Backs a RecyclerView with one shared list of MyChannelsItem entries, handing view type lookup,
 * view holder creation and binding to a delegate manager that holds a channel delegate and a label
 * delegate. The list starts empty and is replaced wholesale through setItems, and indexOfChannel
 * finds a channel's position by server id.
 */
package com.tordaria.zabava.ui.mychannels.view.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taltaria.quadenex.database.model.Channel2;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.mychannels.view.MyChannelsAdapterDelegate;
import com.tordaria.zabava.ui.mychannels.view.MyChannelsLabelDelegate;

import java.util.LinkedList;
import java.util.List;

/**
 * Adapter for MyChannels screen
 */
public class MyChannelsAdapter extends RecyclerView.Adapter {

    /**
     * Delegates are asked with the whole list and a position, so each one decides from the item at
     * that position whether it handles it.
     */
    private final AdapterDelegatesManager<List<MyChannelsItem>> delegateManager = new AdapterDelegatesManager<>();
    private List<MyChannelsItem> items;

    public MyChannelsAdapter(Context context, ViewPositionListener viewPositionListener) {
        items = new LinkedList<>();

        delegateManager.addDelegate(new MyChannelsAdapterDelegate(context, viewPositionListener))
                .addDelegate(new MyChannelsLabelDelegate(context));
    }

    /**
     * Returns the first position whose ChannelItem has the same server id as the given channel, or
     * -1 when none matches; entries that are not ChannelItem are skipped.
     */
    public int indexOfChannel(Channel2 other) {
        int result = -1;

        for (int i = 0; i < items.size(); ++i) {
            MyChannelsItem item = items.get(i);
            if (item instanceof ChannelItem && ((ChannelItem) item).getChannel().getServerId() == other.getServerId()) {
                result = i;
                break;
            }
        }
        return result;
    }

    public List<MyChannelsItem> getItems() {
        return items;
    }

    public void setItems(List<MyChannelsItem> items) {
        // The caller's list object is kept as the adapter's list, and the whole view is redrawn.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(items, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegateManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateManager.onCreateViewHolder(parent, viewType);
    }
}
