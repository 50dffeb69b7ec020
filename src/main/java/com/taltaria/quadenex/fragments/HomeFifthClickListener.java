/*
 * Forwards a click to HomeFragment.openMenuSection; the listener holds only the fragment and
 * passes the clicked view through unchanged.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class HomeFifthClickListener implements View.OnClickListener {
	private final HomeFragment fragment;

	private HomeFifthClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(HomeFragment fragment) {
		return new HomeFifthClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.openMenuSection(v);
	}
}
