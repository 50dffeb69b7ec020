/*
 * Forwards a click to HomeFragment.openCollections; the listener holds only the fragment and
 * passes the clicked view through unchanged.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class HomeFirstClickListener implements View.OnClickListener {
	private final HomeFragment fragment;

	private HomeFirstClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(HomeFragment fragment) {
		return new HomeFirstClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.openCollections(v);
	}
}
