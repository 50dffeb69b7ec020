package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.MovieAdapter;
import com.taltaria.quadenex.adapters.MovieItem;

/**
 * Forwards a related-movie click and its adapter position, unchanged, to the fragment's related-movie click listener.
 */
final class ItemSelectListener implements MovieAdapter.OnMovieClickListener {
	private final MovieInfoFragment fragment;
	
	private ItemSelectListener( MovieInfoFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static MovieAdapter.OnMovieClickListener create( MovieInfoFragment fragment ) {
		return ( new ItemSelectListener( fragment ) );
	}
	
	@Override 
	public void onMovieClick( MovieItem item, int position ) {
		fragment.createMoreFilmsListener().onMovieClick( item, position );
	}
}
