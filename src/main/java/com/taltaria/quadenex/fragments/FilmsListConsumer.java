/*
 * An Action1 that casts each emitted value to a raw List and passes it to
 * FilmsFragment.showFilmList.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

final class FilmsListConsumer implements rx.functions.Action1 {
	private final FilmsFragment fragment;
	
	private FilmsListConsumer( FilmsFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static rx.functions.Action1 create( FilmsFragment fragment ) {
		return ( new FilmsListConsumer( fragment ) );
	}
	
	@Override 
	public void call( Object response ) {
		// A value that is not a List raises ClassCastException, while null passes the cast
		// unchanged.
		fragment.showFilmList( ( List ) response );
	}
}
