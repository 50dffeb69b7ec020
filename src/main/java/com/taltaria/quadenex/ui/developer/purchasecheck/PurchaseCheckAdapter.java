/*
 * Shows the check's problems as text rows, newest first. Each new item goes to index 0, and the
 * list is told of that one insert, so rows already shown only shift down. The fragment reads the
 * same list back to build its report.
 */
package com.taltaria.quadenex.ui.developer.purchasecheck;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaria.zabava.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseCheckAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept newest first. getItems returns this list itself, not a copy, so a caller sees later
     * inserts.
     */
    private List<PurchaseCheckItem> items = new ArrayList<>();

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
        }

        public TextView getTextView() {
            return textView;
        }
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, @SuppressWarnings("UnusedParameters") int viewType) {

        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.purchases_check_item_row, parent, false);
        ItemViewHolder vh = new ItemViewHolder(view);

        return vh;
    }

    public PurchaseCheckAdapter(Context context) {

        this.context = context;
    }

    public List<PurchaseCheckItem> getItems(){
        return this.items;
    }

    public void addItem(PurchaseCheckItem person) {
        // With insert and notify both at 0, adding A then B gives [B, A], and only the new top row
        // is bound.
        this.items.add(0, person);
        notifyItemInserted(0);
    }

    public void bindRow(ItemViewHolder holder, int position) {

        PurchaseCheckItem item = items.get(position);

        // Incorrect ids get a suffix and missing ones show the name alone, e.g. "X - NOT CORRECT
        // ID" versus "X".
        holder.getTextView().setText(item.contentName + (item.isAndroidIdIncorrect()?" - NOT CORRECT ID":""));
    }

    @Override
    public int getItemCount() {
        int count = this.items.size();        return count;    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        bindRow((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
