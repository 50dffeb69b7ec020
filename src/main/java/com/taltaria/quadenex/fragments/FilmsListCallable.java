package com.taltaria.quadenex.fragments;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The items list is captured by reference. buildFilmSections runs only when call() is invoked, on
 * whichever thread invokes it.
 */
final class FilmsListCallable implements Callable {
	private final FilmsFragment fragment;
	private final List           items;
	
	private FilmsListCallable( FilmsFragment fragment, List items ) {
		this.fragment = fragment;
		this.items    = items;
	}
	
	public static Callable create( FilmsFragment fragment, List items ) {
		return ( new FilmsListCallable( fragment, items ) );
	}
	
	@Override 
	public Object call() throws Exception {
		return ( fragment.buildFilmSections( items ) );
	}
}
