/*
 * Adapts MovieAdapter's item-click callback to HomeFragment by passing the clicked MovieItem and
 * its position unchanged to onMovieClicked. It keeps no state beyond the fragment reference.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.MovieAdapter.OnMovieClickListener;
import com.taltaria.quadenex.adapters.MovieItem;

final class HomeItemCallback implements OnMovieClickListener {
	private final HomeFragment fragment;

	private HomeItemCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public static OnMovieClickListener create(HomeFragment fragment) {
		return new HomeItemCallback(fragment);
	}

	@Override
	public void onMovieClick(MovieItem movie, int position) {
		fragment.onMovieClicked(movie, position);
	}
}
