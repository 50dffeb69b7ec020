/*
 * Tells DiffUtil how two lists of MyChannelsItem differ. ChannelKey items match by channel name,
 * HistoryItem objects match by server id, and content equality falls back to equals.
 */
package com.tordaria.zabava.domain.history;

import android.support.v7.util.DiffUtil;

import com.tordaria.zabava.ui.mychannels.view.items.ChannelKey;
import com.tordaria.zabava.ui.mychannels.view.items.MyChannelsItem;

import java.util.List;

public class HistoryDiffCallback extends DiffUtil.Callback {

    private List<MyChannelsItem> oldItems;
    private List<MyChannelsItem> newItems;

    public HistoryDiffCallback(List<MyChannelsItem> oldItems, List<MyChannelsItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    /**
     * A ChannelKey never matches a HistoryItem. An old item that is not a ChannelKey is cast to
     * HistoryItem, so each list may hold only these two kinds. For example, an item with server id
     * 42 in both lists matches here even when its timestamp moved, so DiffUtil reports a change
     * rather than a removal plus an insert.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MyChannelsItem oldItem = oldItems.get(oldItemPosition);
        MyChannelsItem newItem = newItems.get(newItemPosition);
        if (oldItem instanceof ChannelKey) {
            if (newItem instanceof ChannelKey) {
                return ((ChannelKey) oldItem).getChannelName().equals(((ChannelKey) newItem).getChannelName());
            } else {
                return false;
            }
        } else {
            if (newItem instanceof HistoryItem) {
                return ((HistoryItem) oldItem).getServerId() == ((HistoryItem) newItem).getServerId();
            } else {
                return false;
            }
        }
    }

    /**
     * HistoryItem.equals compares every field, so any difference, including timestamp alone, makes
     * this false and triggers a rebind.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MyChannelsItem oldItem = oldItems.get(oldItemPosition);
        MyChannelsItem newItem = newItems.get(newItemPosition);
        return oldItem.equals(newItem);
    }

}
