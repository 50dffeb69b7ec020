/*
 * Shows a flat list of history entries grouped under day headers. setItems turns the presenter's
 * HistoryItem list into MyChannelsItem rows, inserting a ChannelKey label ahead of each new day.
 * It computes a DiffUtil diff against the current rows and dispatches the changes. Each row's view
 * type, holder creation and binding are chosen by the delegate that accepts that row: the movie
 * delegate, the EPG delegate or the label delegate.
 */
package com.tordaria.zabava.ui.history.view;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taltaria.quadenex.util.FormatUtils;
import com.tordaria.zabava.domain.history.HistoryDiffCallback;
import com.tordaria.zabava.domain.history.HistoryItem;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.mychannels.view.MyChannelsLabelDelegate;
import com.tordaria.zabava.ui.mychannels.view.items.ChannelKey;
import com.tordaria.zabava.ui.mychannels.view.items.MyChannelsItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager<List<MyChannelsItem>> delegates;
    /**
     * This instance is exposed through getItems and is only ever cleared and refilled, never
     * replaced.
     */
    private List<MyChannelsItem> items = new ArrayList<>();

    public HistoryAdapter(Context context, ViewPositionListener callback) {
        this.context = context;
        delegates = new com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager<>();
        delegates.addDelegate(new MovieAdapterDelegate(context, callback));
        delegates.addDelegate(new EpgAdapterDelegate(context, callback));
        delegates.addDelegate(new MyChannelsLabelDelegate(context));
    }

    /**
     * A key is added only when the list built so far does not already contain it. With labels
     * today, today, yesterday for items A, B, C, and equal labels giving equal keys, the rows are
     * Key(today), A, B, Key(yesterday), C.
     */
    private List<MyChannelsItem> buildItems(List<HistoryItem> historyItems) {
        List<MyChannelsItem> items = new ArrayList<>();
        for (int i = 0; i < historyItems.size(); i++) {
            HistoryItem item = historyItems.get(i);
            String day = FormatUtils.formatDayLabel(item.getTimestamp(), context);
            ChannelKey key = new ChannelKey(day);
            if (!items.contains(key))
                items.add(key);
            items.add(item);
        }
        return items;
    }

    /**
     * Returns the live backing list, not a copy. The fragment reads it for span sizes and clicks,
     * so positions match what the adapter reports.
     */
    public List<MyChannelsItem> getItems() {
        return items;
    }

    /**
     * The diff is computed while this.items still holds the old rows. The rows are replaced before
     * dispatching, so rebinds triggered by the dispatch read the new data.
     */
    public void setItems(List<HistoryItem> items) {
        List<MyChannelsItem> oldItems = buildItems(items);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new HistoryDiffCallback(this.items, oldItems));
        this.items.clear();
        this.items.addAll(oldItems);
        result.dispatchUpdatesTo(this);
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
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        delegates.onBindViewHolder(items, position, viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.onCreateViewHolder(parent, viewType);
    }
}
