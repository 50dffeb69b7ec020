/*
 * Creates and binds the rows of the API log list for LogApiAdapter. Each bind installs a click
 * listener that reads the holder's current adapter position. It reports the holder's apiLog
 * layout, not the clicked view, to the ViewPositionListener, so the fragment can match on that
 * layout's id.
 */
package com.tordaria.zabava.ui.developer.logs.api.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.logging.LogApiRecord;

import java.util.List;

public class LogApiItemDelegate implements AdapterDelegate<List<LogApiRecord>> {
    private Context context;

    private ViewPositionListener listener;

    public LogApiItemDelegate(Context context, ViewPositionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with the context passed at construction and does not attach to parent;
        // RecyclerView attaches the row itself.
        return new LogApiRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.log_api_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(List<LogApiRecord> items, int position, RecyclerView.ViewHolder holder) {
        LogApiRecordViewHolder itemHolder = (LogApiRecordViewHolder) holder;
        itemHolder.bind(items.get(position));
        // Replaces any listener left by a previous bind; the position reported is the holder's
        // adapter position at the time of the click.
        itemHolder.itemView.setOnClickListener(v -> {
            int adapterPosition = itemHolder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onItemClick(itemHolder, adapterPosition, v);
            }
        });
    }

    @Override
    public boolean isForViewType(List<LogApiRecord> items, int position) {
        // Claims every non-null record, so this one delegate handles the whole list; it reads
        // items.get(position) and relies on position being in range.
        return items.get(position) != null;
    }

    private void onItemClick(LogApiRecordViewHolder holder, int position, View v) {
        // Sends holder.apiLog rather than the clicked view v; LogsApiFragment only acts when the
        // view id is R.id.api_log.
        listener.onItemClick(holder.apiLog, position);
    }
}
