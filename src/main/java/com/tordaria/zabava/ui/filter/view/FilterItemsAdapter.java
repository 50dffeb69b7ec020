/*
 * A RecyclerView adapter that shows a list of SelectableItem rows, each with a name and a check
 * icon that is visible only when the item is selected. The list passed to the constructor is used
 * directly, so toggleItem changes the caller's items. Row clicks go to the ViewPositionListener,
 * which decides what happens, for example by calling toggleItem with that position.
 */
package com.tordaria.zabava.ui.filter.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.model.SelectableItem;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.common.ViewPositionListener;

import java.util.ArrayList;
import java.util.List;

class FilterItemsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SelectableItem> items;
    private ViewPositionListener clickListener;

    FilterItemsAdapter(Context context, List<SelectableItem> items, ViewPositionListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filter_item_view)
        RelativeLayout filterItemView;

        @BindView(R.id.filter_item_name)
        TextView filterItemName;

        @BindView(R.id.filter_item_toggle)
        ImageView filterItemToggle;

        public ViewHolder(View view) {
            super(view);
            // Every ViewHolder binds its three views as soon as it is created.
            ButterKnife.bind(this, view);
        }
    }

    private void onItemClick(ViewHolder holder, View view) {
        // The position is read when the click happens, not when the row is bound. If the holder is
        // no longer in the adapter it is -1, and toggleItem ignores it.
        clickListener.onItemClick(holder.filterItemView, holder.getAdapterPosition());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.filter_item_toggle, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns a new list of the currently selected items in adapter order; it is empty when
     * nothing is selected.
     */
    ArrayList<SelectableItem> getSelectedItems() {
        ArrayList<SelectableItem> selectedItems = new ArrayList<>();
        for (SelectableItem item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * Positions outside 0 to size minus 1 change nothing. For position 2 in a five-item list, item
     * 2 flips its selected state and only that row is redrawn.
     */
    void toggleItem(int interactivePosition) {
        for (int i = 0; i < items.size(); i++) {
            if (i == interactivePosition) {
                items.get(i).toggle();
                notifyItemChanged(interactivePosition);
                break;
            }
        }
    }

    public void bindItem(ViewHolder holder, int position) {
        SelectableItem item = items.get(position);
        String name = item.getName();
        holder.filterItemName.setText(name);
        // GONE rather than INVISIBLE, so an unselected row keeps no space for the icon.
        holder.filterItemToggle.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind; it keeps the holder, so a recycled row reports
        // its current position.
        holder.filterItemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        bindItem(holder, position);
    }
}
