/*
 * Click listener for MovieCardItem that forwards the clicked MovieItem to
 * MoviesFragment.openMovie. Unlike MovieAdapter's listener, this callback carries no position.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.MovieItem;

final class ItemSelectCallback2 implements com.taltaria.quadenex.adapter.item.MovieCardItem.OnMovieClickListener {
    private final MoviesFragment owner;

    private ItemSelectCallback2(MoviesFragment owner) {
        this.owner = owner;
    }

    public static com.taltaria.quadenex.adapter.item.MovieCardItem.OnMovieClickListener create(MoviesFragment owner) {
        return new ItemSelectCallback2(owner);
    }

    @Override
    public void onMovieClick(MovieItem item) {
        owner.openMovie(item);
    }
}
