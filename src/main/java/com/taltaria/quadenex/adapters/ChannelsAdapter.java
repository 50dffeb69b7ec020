/*
 * A RecyclerView list over a cursor of Subject rows. bindView builds a Subject from the cursor's
 * current row. It paints the text blue and shows the check mark when the row's serverId equals
 * selectedId, otherwise white with no mark. It also sets a click listener made from this adapter
 * and that Subject. setSelectedId redraws all rows. onItemClick passes a Subject to the listener,
 * which may be null.
 */
package com.taltaria.quadenex.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaria.quadenex.database.model.Entity;
import com.taltaria.quadenex.database.model.Subject;
import com.tordaria.zabava.R;

/**
 * List of access levels read from a cursor of Subject rows. The row whose serverId equals the
 * selected id is marked; a click hands the row's Subject to the listener.
 */
public class ChannelsAdapter extends CursorRecyclerAdapter<ChannelsAdapter.ViewHolder> {

    private final OnEntryClickListener listener;
    private final LayoutInflater inflater;
    private final int selectedColor;
    /**
     * Starts at 0, so until setSelectedId is called only a row whose serverId is 0 would be
     * marked.
     */
    private long selectedId = 0;

    public ChannelsAdapter(Context context, Cursor cursor, OnEntryClickListener listener) {
        super(context, cursor);
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.selectedColor = context.getResources().getColor(R.color.main_blue);
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        // The whole list is redrawn, because both the old and the new selected rows must change
        // colour and mark.
        notifyDataSetChanged();
    }

    void onItemClick(Subject item, View view) {
        if (listener != null) {
            listener.onEntryClick(item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.sp_item_drop, parent, false));
    }

    @Override
    public void bindView(ViewHolder holder, Cursor cursor, int position) {
        // Each bind creates a new Subject from the row the cursor is positioned on. The click
        // listener keeps that object, not the cursor position.
        Subject item = Subject.fromCursor(cursor);
        boolean selected = selectedId == item.serverId;

        holder.text.setText(item.name);
        holder.text.setTextColor(selected ? selectedColor : Color.WHITE);
        holder.checkMark.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(SpinnerItemClickListener.create(this, item));
    }

    public interface OnEntryClickListener {
        void onEntryClick(Entity entity);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final ImageView checkMark;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            checkMark = (ImageView) itemView.findViewById(R.id.checked);
        }
    }
}
