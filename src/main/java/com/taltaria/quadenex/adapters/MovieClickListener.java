/*
 * Click handler bound to one movie card. It keeps the adapter, the MovieItem and the position from
 * binding, and on click passes them with the view to the adapter's onMovieClick.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

final class MovieClickListener implements View.OnClickListener {
    private final MovieAdapter adapter;
    private final MovieItem movie;
    private final int position;

    private MovieClickListener(MovieAdapter adapter, MovieItem movie, int position) {
        this.adapter = adapter;
        this.movie = movie;
        this.position = position;
    }

    public static View.OnClickListener create(MovieAdapter adapter, MovieItem movie, int position) {
        return new MovieClickListener(adapter, movie, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onMovieClick(movie, position, view);
    }
}
