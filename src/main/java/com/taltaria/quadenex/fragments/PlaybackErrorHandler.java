/*
 * Adapts MoviePlayerController's playback-error callback to MovieInfoFragment, passing each
 * PlaybackException unchanged to the fragment's onPlaybackError.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.util.MoviePlayerController;
import com.quadenex.viewrightplayer.exceptions.PlaybackException;

final class PlaybackErrorHandler implements MoviePlayerController.PlaybackErrorListener {
	private final MovieInfoFragment fragment;
	
	private PlaybackErrorHandler( MovieInfoFragment fragment ) {
		this.fragment = fragment;
	}
	
	public static MoviePlayerController.PlaybackErrorListener create( MovieInfoFragment fragment ) {
		return ( new PlaybackErrorHandler( fragment ) );
	}
	
	@Override 
	public void onPlaybackError( PlaybackException e ) {
		// The exception is not inspected or wrapped, so all error handling decisions are made in
		// the fragment.
		fragment.onPlaybackError( e );
	}
}
