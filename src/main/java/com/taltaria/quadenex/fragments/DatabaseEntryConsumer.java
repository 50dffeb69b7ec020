/*
 * Adapts ChannelsAdapter's entry-click callback to AccessLevelFragment, passing each clicked
 * Entity unchanged to onItemClicked.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.ChannelsAdapter;
import com.taltaria.quadenex.database.model.Entity;

final class DatabaseEntryConsumer implements ChannelsAdapter.OnEntryClickListener {
	private final AccessLevelFragment owner;
	
	private DatabaseEntryConsumer( AccessLevelFragment owner ) {
		this.owner = owner;
	}
	
	/**
	 * The constructor is private, so instances come only from this factory, and each call builds a
	 * new listener bound to the given fragment.
	 */
	public static ChannelsAdapter.OnEntryClickListener create( AccessLevelFragment owner ) {
		return ( new DatabaseEntryConsumer( owner ) );
	}
	
	@Override 
	public void onEntryClick( Entity entity ) {
		owner.onItemClicked( entity );
	}
}
