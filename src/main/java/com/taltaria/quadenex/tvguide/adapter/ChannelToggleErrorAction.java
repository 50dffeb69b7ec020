/*
 * RxJava error callback for a favorite toggle: it casts the received object to Throwable and asks
 * the holder to redraw the favorite icon for the captured channel.
 */
package com.taltaria.quadenex.tvguide.adapter;

import com.taltaria.quadenex.database.model.Channel2;

final class ChannelToggleErrorAction implements rx.functions.Action1 {

	private final ChannelViewHolder holder;
	private final Channel2 channel;

	private ChannelToggleErrorAction(final ChannelViewHolder holder, final Channel2 channel) {
		this.holder = holder;
		this.channel = channel;
	}

	public static rx.functions.Action1 create(final ChannelViewHolder holder, final Channel2 channel) {
		return new ChannelToggleErrorAction(holder, channel);
	}

	@Override
	public void call(final Object param) {
		holder.onFavoriteError(channel, (Throwable) param);
	}
}
