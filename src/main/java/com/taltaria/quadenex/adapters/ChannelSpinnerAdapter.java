/*
 * Spinner adapter over a list of subjects. The closed spinner shows only the subject name, while
 * drop-down rows also mark the selected subject with a highlight color and a check mark. The
 * selection is a server id set from outside, and both view methods reuse recycled rows through a
 * holder kept in the view tag.
 */
package com.taltaria.quadenex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaria.quadenex.database.model.Subject;
import com.tordaria.zabava.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelSpinnerAdapter extends BaseAdapter {

    /**
     * Compared with each subject's serverId, not its id, and 0 until set.
     */
    private long selectedId = 0;
    private final LayoutInflater inflater;
    private List<Subject> items = new ArrayList<>();
    private final int selectedColor;

    public ChannelSpinnerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        selectedColor = context.getResources().getColor(R.color.main_blue);
    }

    public Subject getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Does not notify the adapter, so the new selection shows only when rows are next bound.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Keeps the given list itself rather than a copy, then asks the spinner to rebind.
     */
    public void setItems(List<Subject> subjects) {
        this.items = subjects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the local id, while selection matching uses serverId.
        return items.get(position).id;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewGroup root;
        SpinnerViewHolder holder;

        // A null convertView means a fresh row, so the row is inflated, its views are looked up
        // once and stored in the tag. A recycled row gets its holder back from the tag.
        if (convertView == null) {
            root = (ViewGroup) inflater.inflate(R.layout.sp_item_drop, parent, false);
            holder = new SpinnerViewHolder();
            holder.text = (TextView) root.findViewById(R.id.text);
            holder.checkMark = (ImageView) root.findViewById(R.id.checked);
            root.setTag(holder);
        } else {
            root = (ViewGroup) convertView;
            holder = (SpinnerViewHolder) root.getTag();
        }

        Subject item = getItemAt(position);

        holder.text.setText(item.name);
        // The selected row gets main blue text and a visible check mark, and every other row gets
        // white text and no check mark. Both states are set on each bind, so recycled rows keep no
        // stale marking.
        holder.text.setTextColor(selectedId == item.serverId ? selectedColor : Color.WHITE);
        holder.checkMark.setVisibility(selectedId == item.serverId ? View.VISIBLE : View.GONE);

        return root;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup root;
        SpinnerViewHolder holder;

        if (convertView == null) {
            root = (ViewGroup) inflater.inflate(R.layout.sp_item, parent, false);
            holder = new SpinnerViewHolder();
            holder.text = (TextView) root.findViewById(R.id.text);
            root.setTag(holder);
        } else {
            root = (ViewGroup) convertView;
            holder = (SpinnerViewHolder) root.getTag();
        }

        Subject item = getItemAt(position);

        holder.text.setText(item.name);

        return root;
    }

    /**
     * Cached child views of one row; checkMark stays null for closed-spinner rows.
     */
    public class SpinnerViewHolder {

        public TextView text;
        public ImageView checkMark;
    }
}
