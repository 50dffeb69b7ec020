/*
 * An IntentCallback that hands each ready Intent to the bound MovieInfoFragment's startActivity.
 */
package com.taltaria.quadenex.fragments;

import android.content.Intent;

import com.taltaria.quadenex.feedback.IntentCallback;

final class StartIntentAction implements IntentCallback {
	private final MovieInfoFragment fragment;
	
	private StartIntentAction( MovieInfoFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static IntentCallback create( MovieInfoFragment fragment ) {
		return ( new StartIntentAction( fragment ) );
	}
	
	@Override 
	public void onIntentReady( Intent intent ) {
		// The intent is launched as received, and Fragment.startActivity throws
		// IllegalStateException if the fragment has been detached by then.
		fragment.startActivity( intent );
	}
}
