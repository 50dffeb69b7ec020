package com.taltaria.quadenex.fragments;

import android.widget.RadioGroup;

/**
 * Forwards both the radio group and the newly checked id to onSortChecked without interpreting
 * them.
 */
final class FilmsCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	private final FilmsFragment fragment;
	
	private FilmsCheckedChangeListener( FilmsFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static RadioGroup.OnCheckedChangeListener create( FilmsFragment fragment ) {
		return ( new FilmsCheckedChangeListener( fragment ) );
	}
	
	@Override 
	public void onCheckedChanged( RadioGroup group, int checkedId ) {
		fragment.onSortChecked( group, checkedId );
	}
}
