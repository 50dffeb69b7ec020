package com.tordaria.zabava.ui.history.view;

import android.view.View;

/**
 * Holds the position given at creation. A click reports that stored position even if the adapter's
 * items later shift.
 */
final class MovieClickListener implements View.OnClickListener {
    private final MovieAdapterDelegate delegate;
    private final int position;

    private MovieClickListener(MovieAdapterDelegate movieAdapterDelegate, int i) {
        this.delegate = movieAdapterDelegate;
        this.position = i;
    }

    /**
     * Factory: one listener per delegate and position pair.
     */
    public static View.OnClickListener create(MovieAdapterDelegate movieAdapterDelegate, int i) {
        return new MovieClickListener(movieAdapterDelegate, i);
    }

    @Override
    public void onClick(View view) {
        delegate.notifyClick(position, view);
    }
}
