/*
 * A dropdown selection listener that passes the selected index unchanged to
 * FilmsFragment.onCountrySelected, with no range check at this point.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.DropdownAdapter;

final class FilmsIndexListener implements DropdownAdapter.OnItemSelectedListener {
	private final FilmsFragment fragment;
	
	private FilmsIndexListener( FilmsFragment fragment ) {
		this.fragment = fragment;
	}
	
	/**
	 * Each call returns a new listener for the given fragment.
	 */
	public static DropdownAdapter.OnItemSelectedListener create( FilmsFragment fragment ) {
		return ( new FilmsIndexListener( fragment ) );
	}
	
	@Override 
	public void onItemSelected( int index ) {
		fragment.onCountrySelected( index );
	}
}
