package com.taltaria.quadenex.fragments;

import android.view.View;

/**
 * Captures the rx.c_2 value at creation and hands that same value to loadBanner on every click.
 */
final class FilmsSubscribeClickListener implements View.OnClickListener {
	private final FilmsFragment fragment;
	private final rx.c_2        subscription;
	
	private FilmsSubscribeClickListener( FilmsFragment fragment, rx.c_2 subscription ) {
		this.fragment     = fragment;
		this.subscription = subscription;
	}
	
	public static View.OnClickListener create( FilmsFragment fragment, rx.c_2 subscription ) {
		return ( new FilmsSubscribeClickListener( fragment, subscription ) );
	}
	
	@Override 
	public void onClick( View view ) {
		fragment.loadBanner( subscription, view );
	}
}
