/*
 * An Action1 that pairs each emitted List with a position fixed at construction and passes both to
 * FilmsFragment.addSectionHeader.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

final class FilmsPositionListConsumer implements rx.functions.Action1 {
	private final FilmsFragment fragment;
	/**
	 * Captured once, so every emission handled by this instance uses the same position; for
	 * example, create(f, 2) always calls addSectionHeader(2, list).
	 */
	private final int            position;
	
	private FilmsPositionListConsumer( FilmsFragment fragment, int position ) {
		this.fragment = fragment;
		this.position = position;
	}
	
	public static rx.functions.Action1 create( FilmsFragment fragment, int position ) {
		return ( new FilmsPositionListConsumer( fragment, position ) );
	}
	
	@Override 
	public void call( Object response ) {
		fragment.addSectionHeader( position, ( List ) response );
	}
}
