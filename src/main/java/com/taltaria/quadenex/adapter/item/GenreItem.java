/*
 * Row model for a header text, view type 1, with an optional tap listener and a span that is
 * either fixed or taken from LayoutSizes.
 */
package com.taltaria.quadenex.adapter.item;

import android.content.Context;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.adapter.ContentAdapter;

public class GenreItem implements ContentAdapter.DisplayItem {

    private String genre;
    private boolean highlighted;
    private int spanCount;
    private OnGenreClickListener listener;

    public GenreItem(String genre) {
        this.genre = genre;
        this.highlighted = false;
        this.spanCount = 0;
    }

    public GenreItem(String genre, int spanCount) {
        this(genre);
        this.spanCount = spanCount;
    }

    /**
     * This constructor leaves spanCount at 0 and highlighted false by field defaults, so the span
     * comes from LayoutSizes, as with the single-argument form.
     */
    public GenreItem(String genre, OnGenreClickListener listener) {
        this.genre = genre;
        this.listener = listener;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getSpanCount(Context context) {
        // A nonzero spanCount wins, so 2 gives 2. With 0, highlighted picks
        // LayoutSizes.getMyChannelsColumns and otherwise the grid item count.
        return spanCount == 0
                ? highlighted
                ? LayoutSizes.getMyChannelsColumns(context)
                : LayoutSizes.getGridItemsCount(context)
                : spanCount;
    }

    public String getGenre() {
        return genre;
    }

    public OnGenreClickListener getListener() {
        return listener;
    }

    public interface OnGenreClickListener {
        void onGenreClick();
    }
}
