package com.taltaria.quadenex.fragments;

import java.util.List;

/**
 * Raw Action1: each emitted value is cast to List and passed to onGenreFiltersLoaded.
 */
final class FilmsListSuccessConsumer implements rx.functions.Action1 {
	private final FilmsFragment fragment;
	
	private FilmsListSuccessConsumer( FilmsFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static rx.functions.Action1 create( FilmsFragment fragment ) {
		return ( new FilmsListSuccessConsumer( fragment ) );
	}
	
	@Override 
	public void call( Object response ) {
		fragment.onGenreFiltersLoaded( ( List ) response );
	}
}
