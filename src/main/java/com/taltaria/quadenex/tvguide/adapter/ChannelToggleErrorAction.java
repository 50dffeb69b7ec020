package com.taltaria.quadenex.tvguide.adapter;

import com.taltaria.quadenex.database.model.Channel2;

final class ChannelToggleErrorAction implements rx.b.b_2 {

	private final ChannelViewHolder holder;
	private final Channel2 channel;

	private ChannelToggleErrorAction(final ChannelViewHolder holder, final Channel2 channel) {
		this.holder = holder;
		this.channel = channel;
	}

	public static rx.b.b_2 create(final ChannelViewHolder holder, final Channel2 channel) {
		return new ChannelToggleErrorAction(holder, channel);
	}

	/**
	 * Casts its argument to Throwable; anything else raises ClassCastException before the holder
	 * redraws the icon.
	 */
	@Override
	public void a(final Object param) {
		holder.onFavoriteError(channel, (Throwable) param);
	}
}
