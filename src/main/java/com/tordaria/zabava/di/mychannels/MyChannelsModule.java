/*
 * Holds the two construction recipes of the my-channels screen. The mapper combines the channel
 * store with favourites. The presenter takes that mapper plus a context, a thread switcher, a
 * router, favourites again and a filter helper. The factory classes in this package call these
 * methods directly.
 */
package com.tordaria.zabava.di.mychannels;

import android.content.Context;

import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.mychannels.MyChannelsMapper;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.filter.FilterHelper;
import com.tordaria.zabava.ui.mychannels.presenter.MyChannelsPresenter;

/**
 * Every provide method builds a new object on each call; the component caches them.
 */
public class MyChannelsModule {

    MyChannelsMapper provideMapper(ChannelStore channelStore, FavouritesRepository favouritesRepository) {
        return new MyChannelsMapper(channelStore, favouritesRepository);
    }

    /**
     * The factory passes its providers' values in exactly this parameter order, so reordering
     * parameters here must be matched there.
     */
    MyChannelsPresenter providePresenter(Context context, MyChannelsMapper mapper, ThreadSwitcher threadSwitcher,
                                         AppRouter router, FavouritesRepository favouritesRepository,
                                         FilterHelper filterHelper) {
        return new MyChannelsPresenter(context, mapper, threadSwitcher, router, favouritesRepository, filterHelper);
    }
}
