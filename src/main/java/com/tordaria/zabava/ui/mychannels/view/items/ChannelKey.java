package com.tordaria.zabava.ui.mychannels.view.items;

/**
 * Entry for MyChannelsAdapter that identifies a channel by its id or its name
 */
public class ChannelKey implements MyChannelsItem {

    /**
     * Set only by the name constructor; stays null for keys built from an id.
     */
    private String channelName;

    /**
     * Set only by the id constructor; stays 0 for keys built from a name.
     */
    private int channelId;

    public ChannelKey(int channelId) {
        this.channelId = channelId;
    }

    public ChannelKey(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    @Override
    public boolean equals(Object o) {
        //Match first by Name then by ID
        if (o instanceof ChannelKey) {
            ChannelKey other = (ChannelKey) o;

            // Keys are equal when both names are non-null and equal, or both ids are non-zero and
            // equal. A name key and an id key never match. A key built from id 0 or a null name
            // equals no key, including itself.
            return ((channelName != null && other.channelName != null && this.channelName.equals(other.channelName)) ||
                    channelId != 0 && other.channelId != 0 && channelId == other.channelId);

        } else return false;
    }
}
