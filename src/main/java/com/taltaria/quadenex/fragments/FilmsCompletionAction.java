/*
 * An Rx Action0 that calls addLoadedFilms on the bound FilmsFragment each time it is invoked; it
 * takes no input and returns nothing.
 */
package com.taltaria.quadenex.fragments;

final class FilmsCompletionAction implements rx.functions.Action0 {
	private final FilmsFragment fragment;
	
	private FilmsCompletionAction( FilmsFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static rx.functions.Action0 create( FilmsFragment fragment ) {
		return ( new FilmsCompletionAction( fragment ) );
	}
	
	@Override 
	public void call() {
		fragment.addLoadedFilms();
	}
}
