/*
 * A shared, stateless error Action1 that casts its argument to Throwable and passes it to the
 * static FilmsFragment.logFilterUpdateError.
 */
package com.taltaria.quadenex.fragments;

final class FilmsErrorIgnoreAction implements rx.functions.Action1 {
	/**
	 * One instance, created eagerly, serves every caller because the action holds no fields.
	 */
	private static final FilmsErrorIgnoreAction instance = ( new FilmsErrorIgnoreAction() );
	
	private FilmsErrorIgnoreAction() {}
	
	public static rx.functions.Action1 getInstance() {
		return ( instance );
	}
	
	@Override 
	public void call( Object throwable ) {
		FilmsFragment.logFilterUpdateError( ( Throwable ) throwable );
	}
}
