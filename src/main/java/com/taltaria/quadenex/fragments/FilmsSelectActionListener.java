/*
 * A genre-item click listener that holds one FilterRequest and, on each click, passes it to
 * FilmsFragment.openFilterType.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapter.item.GenreItem;
import com.tordaria.zabava.filtering.FilterRequest;

final class FilmsSelectActionListener implements GenreItem.OnGenreClickListener {
	private final FilmsFragment  fragment;
	/**
	 * Held by reference from creation, so later changes to the same FilterRequest object are seen
	 * when a click arrives.
	 */
	private final FilterRequest detail;
	
	private FilmsSelectActionListener( FilmsFragment fragment, FilterRequest detail ) {
		this.fragment = fragment;
		this.detail  = detail;
	}
	
	/**
	 * Each call builds a new listener, so every genre item can carry its own request.
	 */
	public static GenreItem.OnGenreClickListener create( FilmsFragment fragment, FilterRequest detail ) {
		return ( new FilmsSelectActionListener( fragment, detail ) );
	}
	
	@Override 
	public void onGenreClick() {
		fragment.openFilterType( detail );
	}
}
