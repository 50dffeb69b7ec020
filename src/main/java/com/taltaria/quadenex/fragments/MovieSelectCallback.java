package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.MovieData;
import com.taltaria.quadenex.adapters.content.item.MovieItem;

/**
 * Forwards tile clicks to openMovie, which hides the reset-filter control before opening the
 * details screen.
 */
final class MovieSelectCallback implements MovieItem.OnMovieClickListener {
    private final SerialsFragment fragment;

    private MovieSelectCallback(SerialsFragment fragment) {
        this.fragment = fragment;
    }

    public static MovieItem.OnMovieClickListener create(SerialsFragment fragment) {
        return new MovieSelectCallback(fragment);
    }

    @Override
    public void onMovieClick(MovieData movie) {
        fragment.openMovie(movie);
    }
}
