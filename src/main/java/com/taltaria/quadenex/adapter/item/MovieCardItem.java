/*
 * Row model pairing a MovieItem with the listener MovieViewHolder calls on a tap. View type 2
 * selects that holder, and each card takes one grid column.
 */
package com.taltaria.quadenex.adapter.item;

import android.content.Context;

import com.taltaria.quadenex.adapters.MovieItem;
import com.taltaria.quadenex.adapter.ContentAdapter;

public class MovieCardItem implements ContentAdapter.DisplayItem {

    private MovieItem movie;
    private OnMovieClickListener listener;

    public MovieCardItem(MovieItem movie, OnMovieClickListener listener) {
        this.movie = movie;
        this.listener = listener;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public int getSpanCount(Context context) {
        return 1;
    }

    public MovieItem getMovie() {
        return movie;
    }

    public OnMovieClickListener getListener() {
        return listener;
    }

    /**
     * Receives the MovieItem this card holds, from either tappable area of the card.
     */
    public interface OnMovieClickListener {
        void onMovieClick(MovieItem movie);
    }

}
