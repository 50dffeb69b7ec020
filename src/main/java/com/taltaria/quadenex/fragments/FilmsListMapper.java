/*
 * An Rx Func1 that turns each emitted List into whatever FilmsFragment.createFilterObservable
 * returns.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

final class FilmsListMapper implements rx.functions.Func1 {
	private final FilmsFragment fragment;
	
	private FilmsListMapper( FilmsFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static rx.functions.Func1 create( FilmsFragment fragment ) {
		return ( new FilmsListMapper( fragment ) );
	}
	
	@Override 
	public Object call( Object response ) {
		// The fragment's result is returned as is, and the cast to a raw List throws
		// ClassCastException for any other value.
		return ( fragment.createFilterObservable( ( List ) response ) );
	}
}
