/*
 * Click handler for the footer row. It keeps the adapter and the footer's position, and on click
 * calls onLastItemClick, which reports a null movie to the listener.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

final class MovieLastItemClickListener implements View.OnClickListener {
    private final MovieAdapter adapter;
    private final int position;

    private MovieLastItemClickListener(MovieAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(MovieAdapter adapter, int position) {
        return new MovieLastItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onLastItemClick(position, view);
    }
}
