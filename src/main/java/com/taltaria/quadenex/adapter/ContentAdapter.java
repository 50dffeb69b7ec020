/*
 * Feeds a RecyclerView from one list of DisplayItem objects. Each item's getViewType picks the
 * layout and holder that createHolder builds, and bindHolder hands the item back to that holder's
 * bind. The numbers 1 to 6 stand for genre header, movie card, banner, action card, search bar and
 * rating filter. The item classes return these same numbers, so a new item type needs its own case
 * in createHolder.
 */
package com.taltaria.quadenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltaria.quadenex.adapter.holder.BannerViewHolder;
import com.taltaria.quadenex.adapter.holder.FilterViewHolder;
import com.taltaria.quadenex.adapter.holder.GenreViewHolder;
import com.taltaria.quadenex.adapter.holder.LastItemViewHolder;
import com.taltaria.quadenex.adapter.holder.MovieViewHolder;
import com.tordaria.zabava.R;

import java.util.LinkedList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setItems is called.
     */
    private List<DisplayItem> items = new LinkedList<>();

    public ContentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference as given, and notifyDataSetChanged makes every visible
     * row rebind. A null list would fail in getItemCount.
     */
    public void setItems(List<DisplayItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id follows the slot, not the item: after a reorder, position 3 keeps id 3 whatever
        // item now sits there.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView passes this number to onCreateViewHolder as viewType, which is how each
        // item reaches the holder built for it.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder, which only builds
        // BaseViewHolder subclasses.
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Inflates with attachToRoot false so RecyclerView attaches the view itself. A viewType
     * outside 1 to 6 matches no case, and null is returned.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(
                        R.layout.string_item, parent, false);
                holder = new GenreViewHolder(view);
                break;

            // Cases 2 and 4 inflate the same layout, and each holder class decides which parts of
            // it to show.
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.history_item_movie, parent, false);
                holder = new MovieViewHolder(view);
                break;

            case 3:
                view = LayoutInflater.from(context).inflate(
                        R.layout.banner_layout, parent, false);
                holder = new BannerViewHolder(view);
                break;

            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.history_item_movie, parent, false);
                holder = new LastItemViewHolder(view);
                break;

            // The search row takes no data from its item, so this anonymous holder's bind does
            // nothing.
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.search_layout, parent, false);
                holder = new BaseViewHolder(view) {
                    @Override
                    public void bind(DisplayItem item) {

                    }
                };
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.radiogroup_films_layout, parent, false);
                holder = new FilterViewHolder(view);
                break;

        }
        return holder;
    }

    /**
     * Looks the item up in the current list, so position must be below getItemCount.
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public List<DisplayItem> getItems() {
        return items;
    }

    /**
     * Implemented by every row model. getViewType selects the holder in createHolder, and
     * getSpanCount gives how many grid columns the row takes for the given context.
     */
    public interface DisplayItem {
        int getViewType();
        int getSpanCount(Context context);
    }

    /**
     * Each subclass casts the DisplayItem in bind to the item class whose view type produced that
     * holder.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
        public abstract void bind(DisplayItem item);
    }

}
