/*
 * A click listener that passes the clicked view to MovieInfoFragment.removeFromQueue.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
	private final MovieInfoFragment fragment;
	
	private ViewClickListener( MovieInfoFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static View.OnClickListener create( MovieInfoFragment fragment ) {
		return ( new ViewClickListener( fragment ) );
	}
	
	@Override 
	public void onClick( View v ) {
		// The clicked view is passed along so the fragment can act on it, and no state is kept
		// here.
		fragment.removeFromQueue( v );
	}
}
