package com.taltaria.quadenex.fragments;

import android.view.View;

/**
 * Each click calls closeDropDowns with the clicked view; no state is held.
 */
final class FilmsRefreshClickListener implements View.OnClickListener {
	private final FilmsFragment fragment;
	
	private FilmsRefreshClickListener( FilmsFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static View.OnClickListener create( FilmsFragment fragment ) {
		return ( new FilmsRefreshClickListener( fragment ) );
	}
	
	@Override 
	public void onClick( View view ) {
		fragment.closeDropDowns( view );
	}
}
