/*
 * A click listener that passes the clicked view to FilmsFragment.openSelectedFilter.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class FilmsOpenClickListener implements View.OnClickListener {
	private final FilmsFragment fragment;
	
	private FilmsOpenClickListener( FilmsFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static View.OnClickListener create( FilmsFragment fragment ) {
		return ( new FilmsOpenClickListener( fragment ) );
	}
	
	@Override 
	public void onClick( View view ) {
		// The view is passed as received, so the fragment can read which view was tapped.
		fragment.openSelectedFilter( view );
	}
}
