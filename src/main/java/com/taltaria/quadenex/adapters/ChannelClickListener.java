/*
 * Click listener that carries one channel and its row holder. On each click it hands both the
 * channel and the clicked view to the holder's onChannelClick. Instances come only from create.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

import com.taltaria.quadenex.database.model.Channel2;

final class ChannelClickListener implements View.OnClickListener {

    private final TvChannelsAdapter.ChannelsHolder holder;
    private final Channel2 channel;

    private ChannelClickListener(TvChannelsAdapter.ChannelsHolder holder, Channel2 channel) {
        this.holder = holder;
        this.channel = channel;
    }

    public static View.OnClickListener create(TvChannelsAdapter.ChannelsHolder holder, Channel2 channel) {
        return new ChannelClickListener(holder, channel);
    }

    @Override
    public void onClick(View v) {
        holder.onChannelClick(channel, v);
    }
}
