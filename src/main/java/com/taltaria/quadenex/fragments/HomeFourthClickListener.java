/*
 * Forwards a click to HomeFragment.openNavigation; the listener holds only the fragment and passes
 * the clicked view through unchanged.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class HomeFourthClickListener implements View.OnClickListener {
	private final HomeFragment fragment;

	private HomeFourthClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(HomeFragment fragment) {
		return new HomeFourthClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.openNavigation(v);
	}
}
