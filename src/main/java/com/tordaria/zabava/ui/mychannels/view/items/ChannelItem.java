/*
 * Wraps a single Channel2 so it can sit in the adapter's mixed item list beside other
 * MyChannelsItem entries.
 */
package com.tordaria.zabava.ui.mychannels.view.items;

import com.taltaria.quadenex.database.model.Channel2;

/**
 * Entry for MyChannelsAdapter
 */
public class ChannelItem implements MyChannelsItem {

    private Channel2 channel;

    public ChannelItem(Channel2 channel) {
        this.channel = channel;
    }

    public Channel2 getChannel() {
        return channel;
    }
}
