/*
 * An ActionItem action that holds one string and, each time perform runs, passes it to
 * FilmsFragment.openFilmsWithFilter.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapter.item.ActionItem;

final class FilmsTitleActionListener implements ActionItem.Action {
	private final FilmsFragment fragment;
	/**
	 * Fixed at creation, so each action opens the same filter every time it runs.
	 */
	private final String         text;
	
	private FilmsTitleActionListener( FilmsFragment fragment, String text ) {
		this.fragment = fragment;
		this.text     = text;
	}
	
	public static ActionItem.Action create( FilmsFragment fragment, String text ) {
		return ( new FilmsTitleActionListener( fragment, text ) );
	}
	
	@Override 
	public void perform() {
		fragment.openFilmsWithFilter( text );
	}
}
