package com.taltaria.quadenex.fragments;

import java.util.List;

/**
 * Raw Action1 that casts each emission to List before calling the fragment's applyFilmList.
 */
final class FilmsListUpdateConsumer implements rx.functions.Action1 {
	private final FilmsFragment fragment;
	
	private FilmsListUpdateConsumer( FilmsFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static rx.functions.Action1 create( FilmsFragment fragment ) {
		return ( new FilmsListUpdateConsumer( fragment ) );
	}
	
	@Override 
	public void call( Object response ) {
		fragment.applyFilmList( ( List ) response );
	}
}
