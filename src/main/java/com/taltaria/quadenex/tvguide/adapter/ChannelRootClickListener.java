/*
 * Click listener for the root layout of a channel row; it passes the channel captured when the row
 * was bound, plus the clicked view, to the holder's onChannelClick.
 */
package com.taltaria.quadenex.tvguide.adapter;

import android.view.View;

import com.taltaria.quadenex.database.model.Channel2;

final class ChannelRootClickListener implements View.OnClickListener {

	private final ChannelViewHolder holder;
	private final Channel2 channel;

	private ChannelRootClickListener(final ChannelViewHolder holder, final Channel2 channel) {
		this.holder = holder;
		this.channel = channel;
	}

	public static View.OnClickListener create(final ChannelViewHolder holder, final Channel2 channel) {
		return new ChannelRootClickListener(holder, channel);
	}

	@Override
	public void onClick(final View view) {
		holder.onChannelClick(channel, view);
	}
}
