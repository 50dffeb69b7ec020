/*
 * A shared, stateless StreamNotFoundListener that calls the static
 * MovieInfoFragment.onEmptyCallback whenever the player reports no stream.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.util.MoviePlayerController;

final class FragmentRunAction implements MoviePlayerController.StreamNotFoundListener {
	/**
	 * Created eagerly once and reused, since it holds no reference to any fragment.
	 */
	private static final FragmentRunAction instance = ( new FragmentRunAction() );
	
	private FragmentRunAction() {}
	
	public static MoviePlayerController.StreamNotFoundListener getInstance() {
		return ( instance );
	}
	
	@Override 
	public void onStreamNotFound() {
		MovieInfoFragment.onEmptyCallback();
	}
}
