/*
 * Supplies HistoryRepository instances from HistoryModule.provideHistoryInteractor. On every get()
 * it pulls the channel store, movie repository and Epg repository from three providers. No
 * instance is kept, so each call constructs a new repository.
 */
package com.tordaria.zabava.history.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.content.EpgRepository;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.domain.history.HistoryRepository;

public final class HistoryInteractor_Factory implements Factory<HistoryRepository> {
    private final HistoryModule module;
    private final Provider<ChannelStore> dataSourceProvider;
    /**
     * adProvider supplies the MovieRepository and userSettingsProvider supplies the EpgRepository;
     * the module receives them by position, not by name.
     */
    private final Provider<MovieRepository> adProvider;
    private final Provider<EpgRepository> userSettingsProvider;

    public HistoryInteractor_Factory(HistoryModule module, Provider<ChannelStore> dataSourceProvider, Provider<MovieRepository> adProvider, Provider<EpgRepository> userSettingsProvider) {
        assert module != null;
        this.module = module;
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert adProvider != null;
        this.adProvider = adProvider;
        assert userSettingsProvider != null;
        this.userSettingsProvider = userSettingsProvider;
    }

    public HistoryRepository get() {
        // Arguments go in the order channel store, movie repository, Epg repository, matching
        // provideHistoryInteractor's parameters. A null result raises a NullPointerException.
        return Preconditions.checkNotNull(
                module.provideHistoryInteractor(dataSourceProvider.get(), adProvider.get(), userSettingsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HistoryRepository> create(HistoryModule module, Provider<ChannelStore> dataSourceProvider, Provider<MovieRepository> adProvider, Provider<EpgRepository> userSettingsProvider) {
        return new HistoryInteractor_Factory(module, dataSourceProvider, adProvider, userSettingsProvider);
    }
}
