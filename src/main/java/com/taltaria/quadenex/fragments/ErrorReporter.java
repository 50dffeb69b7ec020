/*
 * A stateless error Action1 that casts its argument to Throwable and passes it to the static
 * MovieInfoFragment.logMediaPositionError.
 */
package com.taltaria.quadenex.fragments;

final class ErrorReporter implements rx.functions.Action1 {
	private static final ErrorReporter instance = ( new ErrorReporter() );
	
	private ErrorReporter() {}
	
	public static rx.functions.Action1 getInstance() {
		return ( instance );
	}
	
	@Override 
	public void call( Object error ) {
		// An argument that is not a Throwable throws ClassCastException here.
		MovieInfoFragment.logMediaPositionError( ( Throwable ) error );
	}
}
