/*
 * An IntentCallback that launches each ready Intent through the bound MovieInfoFragment's
 * startActivity.
 */
package com.taltaria.quadenex.fragments;

import android.content.Intent;

import com.taltaria.quadenex.feedback.IntentCallback;

final class StartActivityAction implements IntentCallback {
	private final MovieInfoFragment fragment;
	
	private StartActivityAction( MovieInfoFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static IntentCallback create( MovieInfoFragment fragment ) {
		return ( new StartActivityAction( fragment ) );
	}
	
	@Override 
	public void onIntentReady( Intent intent ) {
		// Android's Fragment.startActivity throws IllegalStateException when the fragment is not
		// attached, so the callback must fire while it is attached.
		fragment.startActivity( intent );
	}
}
