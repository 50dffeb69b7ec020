/*
 * Click listener for a channel row's favorite icon that hands the channel captured at bind time to
 * the holder's toggleFavorite, so the action targets the channel of the latest bind.
 */
package com.taltaria.quadenex.tvguide.adapter;

import android.view.View;

import com.taltaria.quadenex.database.model.Channel2;

final class ChannelFavoriteClickListener implements View.OnClickListener {

	private final ChannelViewHolder holder;
	private final Channel2 channel;

	private ChannelFavoriteClickListener(final ChannelViewHolder holder, final Channel2 channel) {
		this.holder = holder;
		this.channel = channel;
	}

	public static View.OnClickListener create(final ChannelViewHolder holder, final Channel2 channel) {
		return new ChannelFavoriteClickListener(holder, channel);
	}

	@Override
	public void onClick(final View view) {
		holder.toggleFavorite(channel, view);
	}
}
