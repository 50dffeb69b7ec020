/*
 * An error Action1 bound to one FilmsFragment. Each error value is cast to Throwable and shown
 * through showLoadError.
 */
package com.taltaria.quadenex.fragments;

final class FilmsErrorConsumer implements rx.functions.Action1 {
	private final FilmsFragment fragment;
	
	private FilmsErrorConsumer( FilmsFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static rx.functions.Action1 create( FilmsFragment fragment ) {
		return ( new FilmsErrorConsumer( fragment ) );
	}
	
	@Override 
	public void call( Object error ) {
		// A value that is not a Throwable fails with ClassCastException before it reaches the
		// fragment.
		fragment.showLoadError( ( Throwable ) error );
	}
}
