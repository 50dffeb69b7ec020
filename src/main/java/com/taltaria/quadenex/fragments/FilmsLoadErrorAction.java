package com.taltaria.quadenex.fragments;

/**
 * Shared stateless instance that calls the static logBestMoviesError after a Throwable cast.
 */
final class FilmsLoadErrorAction implements rx.functions.Action1 {
	private static final FilmsLoadErrorAction instance = ( new FilmsLoadErrorAction() );
	
	private FilmsLoadErrorAction() {}
	
	public static rx.functions.Action1 getInstance() {
		return ( instance );
	}
	
	@Override 
	public void call( Object error ) {
		FilmsFragment.logBestMoviesError( ( Throwable ) error );
	}
}
