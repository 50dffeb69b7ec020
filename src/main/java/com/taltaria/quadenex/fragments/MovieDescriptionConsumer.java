/*
 * An Action1 that casts each emitted value to MovieDescriptionResponse and passes it to
 * MovieInfoFragment.onDescriptionReceived.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.api.responses.MovieDescriptionResponse;

final class MovieDescriptionConsumer implements rx.functions.Action1 {
	private final MovieInfoFragment fragment;
	
	private MovieDescriptionConsumer( MovieInfoFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static rx.functions.Action1 create( MovieInfoFragment fragment ) {
		return ( new MovieDescriptionConsumer( fragment ) );
	}
	
	@Override 
	public void call( Object response ) {
		// A value of any other type throws ClassCastException here, while null passes the cast and
		// reaches the fragment.
		fragment.onDescriptionReceived( ( MovieDescriptionResponse ) response );
	}
}
