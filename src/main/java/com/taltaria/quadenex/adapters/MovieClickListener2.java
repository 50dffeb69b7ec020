/*
 * Click listener that remembers one Movie2 and passes it with the clicked view to
 * SerieMovieAdapter.onMovieClicked, which updates the selected id and notifies the adapter's
 * listener.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

import com.taltaria.quadenex.database.model.Movie2;

final class MovieClickListener2 implements View.OnClickListener {
    private final SerieMovieAdapter adapter;
    private final Movie2 movie;

    private MovieClickListener2(SerieMovieAdapter adapter, Movie2 movie) {
        this.adapter = adapter;
        this.movie = movie;
    }

    /**
     * bindMovieHolder builds a fresh instance for each bound tile.
     */
    public static View.OnClickListener create(SerieMovieAdapter adapter, Movie2 movie) {
        return new MovieClickListener2(adapter, movie);
    }

    @Override
    public void onClick(View v) {
        adapter.onMovieClicked(movie, v);
    }
}
