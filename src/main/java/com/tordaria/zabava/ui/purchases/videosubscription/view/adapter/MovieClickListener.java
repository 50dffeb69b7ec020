/*
 * Forwards a click on a movie card to HistoryMovieDelegate.notifyMovieAction, together with the
 * movie captured when the card was bound. Instances come only from create, because the constructor
 * is private.
 */
package com.tordaria.zabava.ui.purchases.videosubscription.view.adapter;

import android.view.View;

import com.taltaria.quadenex.database.model.Movie2;

final class MovieClickListener implements View.OnClickListener {
    private final Movie2 movie;

    private final HistoryMovieDelegate delegate;

    private MovieClickListener(HistoryMovieDelegate delegate, Movie2 movie) {
        this.delegate = delegate;
        this.movie = movie;
    }

    public static View.OnClickListener create(HistoryMovieDelegate delegate, Movie2 movie) {
        return new MovieClickListener(delegate, movie);
    }

    @Override
    public void onClick(View v) {
        delegate.notifyMovieAction(movie, v);
    }
}
