package com.taltaria.quadenex.fragments;

import android.view.View;

/**
 * Forwards a click to HomeFragment.openFilms and holds the fragment strongly.
 */
final class HomeThirdClickListener implements View.OnClickListener {
	private final HomeFragment fragment;

	private HomeThirdClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(HomeFragment fragment) {
		return new HomeThirdClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.openFilms(v);
	}
}
