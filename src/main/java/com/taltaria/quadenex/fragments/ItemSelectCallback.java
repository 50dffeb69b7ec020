/*
 * Adapts SerieMovieAdapter's movie-selection callback to one SerieDetailsFragment. Each create
 * call builds a new listener bound to that fragment, and each selected Entity is passed unchanged
 * to its onMovieSelected.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.SerieMovieAdapter;
import com.taltaria.quadenex.database.model.Entity;

final class ItemSelectCallback implements SerieMovieAdapter.MovieSelectionListener {
    private final SerieDetailsFragment fragment;

    private ItemSelectCallback(SerieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public static SerieMovieAdapter.MovieSelectionListener create(SerieDetailsFragment fragment) {
        return new ItemSelectCallback(fragment);
    }

    @Override
    public void onMovieSelected(Entity movie) {
        fragment.onMovieSelected(movie);
    }
}
