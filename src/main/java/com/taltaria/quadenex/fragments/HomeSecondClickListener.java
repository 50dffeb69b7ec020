package com.taltaria.quadenex.fragments;

import android.view.View;

/**
 * Forwards a click to HomeFragment.openSettings and keeps a strong reference to the fragment.
 */
final class HomeSecondClickListener implements View.OnClickListener {
	private final HomeFragment fragment;

	private HomeSecondClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The constructor is private, so this is the only way to build one.
	 */
	public static View.OnClickListener create(HomeFragment fragment) {
		return new HomeSecondClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.openSettings(v);
	}
}
