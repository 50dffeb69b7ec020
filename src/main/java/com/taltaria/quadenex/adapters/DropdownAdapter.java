/*
 * RecyclerView adapter for a list of SelectableItem entries. Each row shows the item's name, and
 * its check image only while the item is selected. When a listener was given, binding attaches a
 * DropdownClickListener carrying the row position. A click then reaches the listener's
 * onItemSelected through onItemClick.
 */
package com.taltaria.quadenex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltaria.quadenex.model.SelectableItem;
import com.tordaria.zabava.R;

import java.util.List;

public class DropdownAdapter
        extends RecyclerView.Adapter<DropdownAdapter.DropdownViewHolder> {
    private List<SelectableItem> items;
    private int itemLayoutRes;
    private OnItemSelectedListener listener;
    private Context context;

    public DropdownAdapter(Context context, int itemLayoutRes, List<SelectableItem> items) {
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        this.items = items;
    }

    public DropdownAdapter(Context context, int itemLayoutRes, List<SelectableItem> items, OnItemSelectedListener listener) {
        this(context, itemLayoutRes, items);
        this.listener = listener;
    }

    void onItemClick(int position, View view) {
        // Reports only the position; the caller looks the item up in its own list.
        listener.onItemSelected(position);
    }

    public DropdownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
        return new DropdownViewHolder(view);
    }

    public void onBindViewHolder(DropdownViewHolder holder, int position) {
        SelectableItem item = items.get(position);

        // Both branches set the visibility because a recycled holder keeps the state of the row it
        // showed before. INVISIBLE keeps the space the image takes in the layout.
        if (item.isSelected()){
            holder.checkBox.setVisibility(View.VISIBLE);
        }else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
        holder.text.setText(item.getName());

        // Without a listener no click handler is set, so onItemClick is only reached when listener
        // is non-null.
        if (listener != null) {
            holder.container.setOnClickListener(DropdownClickListener.create(this, position));
        }
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setItems(List<SelectableItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DropdownViewHolder extends RecyclerView.ViewHolder{
        private TextView text;
        private ImageView checkBox;
        private LinearLayout container;

        /**
         * Looks up the name text, the check image and the clickable row layout once per inflated
         * view.
         */
        public DropdownViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.dropdown_text);
            checkBox = (ImageView) itemView.findViewById(R.id.dropdown_checkbox_item);
            container = (LinearLayout) itemView.findViewById(R.id.dropdown_item_view_layout);
        }
    }
    public interface OnItemSelectedListener{
        void onItemSelected(int position);
    }
}
