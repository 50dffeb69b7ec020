/*
 * Card click listener bound to one SerialsFragment. Each clicked MovieItem goes to openMovie,
 * which hides the filter reset control and then opens that series.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapter.item.MovieCardItem;
import com.taltaria.quadenex.adapters.MovieItem;

final class MovieSelectCallback implements MovieCardItem.OnMovieClickListener {
    private final SerialsFragment fragment;

    private MovieSelectCallback(SerialsFragment fragment) {
        this.fragment = fragment;
    }

    public static MovieCardItem.OnMovieClickListener create(SerialsFragment fragment) {
        return new MovieSelectCallback(fragment);
    }

    @Override
    public void onMovieClick(MovieItem movie) {
        fragment.openMovie(movie);
    }
}
