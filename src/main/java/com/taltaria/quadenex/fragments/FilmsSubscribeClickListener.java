package com.taltaria.quadenex.fragments;

import android.view.View;

/**
 * Captures the rx.Observable value at creation and hands that same value to resetFilters on every click.
 */
final class FilmsSubscribeClickListener implements View.OnClickListener {
	private final FilmsFragment fragment;
	private final rx.Observable        subscription;
	
	private FilmsSubscribeClickListener( FilmsFragment fragment, rx.Observable subscription ) {
		this.fragment     = fragment;
		this.subscription = subscription;
	}
	
	public static View.OnClickListener create( FilmsFragment fragment, rx.Observable subscription ) {
		return ( new FilmsSubscribeClickListener( fragment, subscription ) );
	}
	
	@Override 
	public void onClick( View view ) {
		fragment.resetFilters( subscription, view );
	}
}
