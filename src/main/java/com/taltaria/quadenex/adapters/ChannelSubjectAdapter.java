/*
 * Recycler adapter for a bundle picker list that keeps the bundles behind a fixed first entry with
 * server id -1. It shows a check icon on the entry whose server id matches the selected id and
 * reports taps to an ItemSelectListener. A tap first stores the new selection and rebinds every
 * row, then tells the listener. The selected id is static, so every instance shares it.
 */
package com.taltaria.quadenex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltaria.quadenex.database.model.Bundle2;
import com.tordaria.zabava.R;

import java.util.LinkedList;
import java.util.List;

public class ChannelSubjectAdapter extends RecyclerView.Adapter {

    private List<Bundle2> items;
    private ItemSelectListener listener;
    private Context context;
    /**
     * Starts at -1, which matches the fixed first entry, so that entry counts as selected until
     * something else is picked.
     */
    public static long selectedId = -1;

    public ChannelSubjectAdapter(Context context, ItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = new LinkedList<>();
    }

    protected class DropdownHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private View checkIcon;

        /**
         * Storing the id before calling the listener lets the listener read the new selection
         * through getSelectedId or getSelectedItem.
         */
        final void onItemClick(Bundle2 item, ItemSelectListener listener, View v) {
            setSelectedId(item.getServerId());
            listener.onItemSelected(item);
        }

        public DropdownHolder(View root) {
            super(root);
            nameText = (TextView) root.findViewById(R.id.dropdown_text);
            checkIcon = root.findViewById(R.id.dropdown_checkbox_item);
        }

        public void bind(Bundle2 item, ItemSelectListener listener) {
            nameText.setText(item.getName());
            if (item.getServerId() == selectedId) {
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
                checkIcon.setVisibility(View.INVISIBLE);
            }
            // Set again on every bind, so a recycled row reports the item it now shows.
            itemView.setOnClickListener(ClickListenerFactory.create(this, item, listener));
        }
    }

    private View inflateDropdown(ViewGroup parent) {
        return LayoutInflater
                .from(context)
                .inflate(R.layout.item_channel_subject_spinner_dropdown, parent, false);
    }

    private Bundle2 createAllChannelsItem() {
        Bundle2 item = new Bundle2();
        item.id = -1L;
        item.setServerId(-1);
        item.setName("Все каналы");
        return item;
    }

    public DropdownHolder createHolder(ViewGroup parent, int type) {
        View root = inflateDropdown(parent);
        return new DropdownHolder(root);
    }

    /**
     * Returns the first entry whose server id equals the selection, or null when none matches.
     */
    public Bundle2 getSelectedItem() {
        Bundle2 result = null;
        for (Bundle2 item : items) {
            if (item.getServerId() == selectedId) {
                result = item;
                break;
            }
        }
        return result;
    }

    public void setSelectedId(long id) {
        this.selectedId = id;
        notifyDataSetChanged();
    }

    public void bindViewHolder(DropdownHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    /**
     * Copies the given bundles into the adapter's own list, so later changes to the caller's list
     * are not seen. The fixed entry then goes in at index 0.
     */
    public void setItems(List<Bundle2> items) {
        this.items.clear();
        this.items.addAll(items);
        this.items.add(0, createAllChannelsItem());
        notifyDataSetChanged();
    }

    public long getSelectedId() {
        return selectedId;
    }

    public int findSelectedPosition() {
        // Falls back to the last index when no entry matches, which is -1 for an empty list.
        int result = items.size() - 1;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getServerId() == selectedId) {
                result = i;
                break;
            }
        }

        return result;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Server ids serve as item ids, so the fixed entry reports -1.
     */
    @Override
    public long getItemId(int position) {
        return items.get(position).getServerId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DropdownHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface ItemSelectListener {
        void onItemSelected(Bundle2 item);
    }
}
