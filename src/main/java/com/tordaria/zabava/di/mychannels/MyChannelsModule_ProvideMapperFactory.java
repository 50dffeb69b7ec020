/*
 * Wraps MyChannelsModule.provideMapper in a Factory. It stores the module and the channel store
 * and favourites providers, and on every get() fetches one value from each and lets the module
 * build the mapper. The presenter factory in this package takes a Provider of this mapper type.
 */
package com.tordaria.zabava.di.mychannels;

import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.mychannels.MyChannelsMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new MyChannelsMapper on every get().
 */
public final class MyChannelsModule_ProvideMapperFactory implements Factory<MyChannelsMapper> {
    /**
     * Instance whose provideMapper does the construction; the factory itself builds nothing.
     */
    private final MyChannelsModule module;

    private final Provider<ChannelStore> channelStoreProvider;

    private final Provider<FavouritesRepository> favouritesRepositoryProvider;

    public MyChannelsModule_ProvideMapperFactory(MyChannelsModule module,
                                                 Provider<ChannelStore> channelStoreProvider,
                                                 Provider<FavouritesRepository> favouritesRepositoryProvider) {
        // Checked only when assertions are enabled; otherwise a null surfaces as a
        // NullPointerException in get().
        assert module != null;
        this.module = module;
        assert channelStoreProvider != null;
        this.channelStoreProvider = channelStoreProvider;
        assert favouritesRepositoryProvider != null;
        this.favouritesRepositoryProvider = favouritesRepositoryProvider;
    }

    /**
     * Static equivalent of the constructor, returned as the Factory interface.
     */
    public static Factory<MyChannelsMapper> create(MyChannelsModule module,
                                                   Provider<ChannelStore> channelStoreProvider,
                                                   Provider<FavouritesRepository> favouritesRepositoryProvider) {
        return new MyChannelsModule_ProvideMapperFactory(module, channelStoreProvider, favouritesRepositoryProvider);
    }

    @Override
    public MyChannelsMapper get() {
        // The channel store is fetched before favourites; a null mapper from the module makes
        // checkNotNull throw with the message below.
        return Preconditions.checkNotNull(
                module.provideMapper(channelStoreProvider.get(), favouritesRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
