package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.ButtonSetController;

/**
 * Button clicks pass their string value straight to the genre click listener; null values are not filtered
 * here.
 */
final class ErrorMessageConsumer implements ButtonSetController.OnButtonClickListener {
	private final MovieInfoFragment fragment;
	
	private ErrorMessageConsumer( MovieInfoFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static ButtonSetController.OnButtonClickListener create( MovieInfoFragment fragment ) {
		return ( new ErrorMessageConsumer( fragment ) );
	}
	
	@Override 
	public void onButtonClick( String value ) {
		fragment.createGenreClickListener().onButtonClick( value );
	}
}
