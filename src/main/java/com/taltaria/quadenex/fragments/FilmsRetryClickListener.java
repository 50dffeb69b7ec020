/*
 * A click listener that passes each click and its view to FilmsFragment.toggleGenresDropDown.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class FilmsRetryClickListener implements View.OnClickListener {
	private final FilmsFragment fragment;
	
	private FilmsRetryClickListener( FilmsFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static View.OnClickListener create( FilmsFragment fragment ) {
		return ( new FilmsRetryClickListener( fragment ) );
	}
	
	@Override 
	public void onClick( View view ) {
		// No state is kept here, so open or closed state has to be tracked by the fragment.
		fragment.toggleGenresDropDown( view );
	}
}
