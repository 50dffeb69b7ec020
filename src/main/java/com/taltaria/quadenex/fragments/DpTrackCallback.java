package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.MovieAdapter.OnMovieClickListener;
import com.taltaria.quadenex.adapters.MovieItem;

/**
 * Forwards each movie click, with the item and its int argument, to the owning
 * SerieDetailsFragment's onRelatedMovieClicked.
 */
final class DpTrackCallback implements OnMovieClickListener {

    private DpTrackCallback(SerieDetailsFragment owner) {
        this.owner = owner;
    }

    public static OnMovieClickListener create(SerieDetailsFragment owner) {
        return new DpTrackCallback(owner);
    }

    @Override
    public void onMovieClick(MovieItem movieItem, int i) {
        owner.onRelatedMovieClicked(movieItem, i);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final SerieDetailsFragment owner;
}
