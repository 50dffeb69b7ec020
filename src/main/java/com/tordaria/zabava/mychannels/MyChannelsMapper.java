/*
 * Builds the sectioned channel list for the my-channels screen by zipping the channel store's
 * channels with the ids of favourite channels. Favourite channels are marked selected and listed
 * first under a favourites header, which appears only when at least one exists. An all-channels
 * header follows, then the channels whose selected flag is still unset.
 */
package com.tordaria.zabava.mychannels;

import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.model.SelectableItem;
import com.tordaria.zabava.R;
import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.ui.mychannels.view.items.ChannelItem;
import com.tordaria.zabava.ui.mychannels.view.items.ChannelKey;
import com.tordaria.zabava.ui.mychannels.view.items.MyChannelsItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;

public class MyChannelsMapper {

    private final ChannelStore channelsRepository;
    private final FavouritesRepository favouritesStore;

    public MyChannelsMapper(ChannelStore channelsRepository, FavouritesRepository favouritesRepository) {
        this.channelsRepository = channelsRepository;
        this.favouritesStore = favouritesRepository;
    }

    /**
     * Mutates the given channels by setting selected on favourites. Example: channels A, B, C with
     * ids containing B give favourites header, B, all header, A, C. An empty channel list returns
     * an empty list with no headers.
     */
    final List<MyChannelsItem> buildChannelList(List<Channel2> allChannels, List<Long> ids) {
        List<MyChannelsItem> channelList = new LinkedList<>();
        if (allChannels.size() == 0) {
            return channelList;
        }

        boolean hasFavouriteChannels = false;
        for (Channel2 channel : allChannels) {
            if (ids.contains(channel.getServerId())) {
                channel.setSelected(true);
                channelList.add(new ChannelItem(channel));
                hasFavouriteChannels = true;
            }
        }

        // The header is inserted at index 0 after the loop so it appears only when needed, and
        // LinkedList makes the front insert cheap.
        if (hasFavouriteChannels)
            channelList.add(0, new ChannelKey(R.string.my_channels_favourites));

        channelList.add(new ChannelKey(R.string.my_channels_all));

        for (Channel2 channel : allChannels) {
            if (!channel.isSelected()) {
                channelList.add(new ChannelItem(channel));
            }
        }
        return channelList;
    }

    public Observable<List<MyChannelsItem>> getChannelList() {
        return getChannelListFor(new ArrayList<>());
    }

    public Observable<List<MyChannelsItem>> getChannelListFor(List<SelectableItem> selected) {
        return Observable.zip(channelsRepository.observeChannelsFor(selected),
                favouritesStore.getFavoriteChannels(),
                this::buildChannelList);
    }
}
