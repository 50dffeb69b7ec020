/*
 * A click listener that passes each click, together with a flag fixed at creation, to
 * FilmsFragment.toggleYearsDropDown.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class FilmsAltToggleClickListener implements View.OnClickListener {
	private final FilmsFragment fragment;
	/**
	 * Set once per instance, so every click on the same listener passes the same value.
	 */
	private final boolean        enabled;
	
	private FilmsAltToggleClickListener( FilmsFragment fragment, boolean enabled ) {
		this.fragment = fragment;
		this.enabled  = enabled;
	}
	
	public static View.OnClickListener create( FilmsFragment fragment, boolean enabled ) {
		return ( new FilmsAltToggleClickListener( fragment, enabled ) );
	}
	
	@Override 
	public void onClick( View view ) {
		fragment.toggleYearsDropDown( enabled, view );
	}
}
