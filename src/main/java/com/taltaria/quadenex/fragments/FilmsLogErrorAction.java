/*
 * A shared, stateless error Action1 that casts its argument to Throwable and passes it to the
 * static FilmsFragment.logGenreFilterError.
 */
package com.taltaria.quadenex.fragments;

final class FilmsLogErrorAction implements rx.functions.Action1 {
	/**
	 * A single eager instance is reused because the action keeps no state.
	 */
	private static final FilmsLogErrorAction instance = ( new FilmsLogErrorAction() );
	
	private FilmsLogErrorAction() {}
	
	public static rx.functions.Action1 getInstance() {
		return ( instance );
	}
	
	@Override 
	public void call( Object throwable ) {
		FilmsFragment.logGenreFilterError( ( Throwable ) throwable );
	}
}
