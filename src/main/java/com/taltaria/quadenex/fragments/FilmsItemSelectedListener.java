/*
 * Adapts MovieCardItem's movie-click callback to FilmsFragment, passing the clicked MovieItem
 * unchanged to openMovie.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.MovieItem;
import com.taltaria.quadenex.adapter.item.MovieCardItem;

final class FilmsItemSelectedListener implements MovieCardItem.OnMovieClickListener {
	private final FilmsFragment fragment;
	
	private FilmsItemSelectedListener( FilmsFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static MovieCardItem.OnMovieClickListener create( FilmsFragment fragment ) {
		return ( new FilmsItemSelectedListener( fragment ) );
	}
	
	@Override 
	public void onMovieClick( MovieItem item ) {
		// The item is passed through as received, with no null check, so any filtering has to
		// happen in openMovie.
		fragment.openMovie( item );
	}
}
