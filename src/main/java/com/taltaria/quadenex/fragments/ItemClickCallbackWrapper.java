/*
 * Adapts MovieAdapter's click callback to WatchMoreFragment. Each click hands the clicked
 * MovieItem and its adapter position to onFilmSelected. The listener keeps a reference to that
 * fragment for as long as it lives.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.MovieAdapter;
import com.taltaria.quadenex.adapters.MovieItem;

final class ItemClickCallbackWrapper implements MovieAdapter.OnMovieClickListener {
    private final WatchMoreFragment owner;

    private ItemClickCallbackWrapper(WatchMoreFragment owner) {
        this.owner = owner;
    }

    public static MovieAdapter.OnMovieClickListener create(WatchMoreFragment owner) {
        return new ItemClickCallbackWrapper(owner);
    }

    @Override
    public void onMovieClick(MovieItem item, int position) {
        owner.onFilmSelected(item, position);
    }
}
