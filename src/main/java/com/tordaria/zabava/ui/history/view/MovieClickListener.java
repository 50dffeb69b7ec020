package com.tordaria.zabava.ui.history.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the holder given at creation. A click reports the holder's current adapter position, even
 * if the adapter's items shifted since the bind; a holder without a position reports nothing.
 */
final class MovieClickListener implements View.OnClickListener {
    private final MovieAdapterDelegate delegate;
    private final RecyclerView.ViewHolder holder;

    private MovieClickListener(MovieAdapterDelegate movieAdapterDelegate, RecyclerView.ViewHolder holder) {
        this.delegate = movieAdapterDelegate;
        this.holder = holder;
    }

    /**
     * Factory: one listener per delegate and holder pair.
     */
    public static View.OnClickListener create(MovieAdapterDelegate movieAdapterDelegate, RecyclerView.ViewHolder holder) {
        return new MovieClickListener(movieAdapterDelegate, holder);
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            delegate.notifyClick(position, view);
        }
    }
}
