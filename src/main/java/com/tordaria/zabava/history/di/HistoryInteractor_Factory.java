package com.tordaria.zabava.history.di;

import a.a.b_2;
import a.a.c_2;
import b.a.a_2;

import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.content.EpgRepository;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.domain.history.HistoryRepository;

/**
 * Holds the module and one provider per repository argument. Each get() calls the module again.
 */
public final class HistoryInteractor_Factory implements b_2 {
    private final HistoryModule module;
    private final a_2<ChannelStore> dataSourceProvider;
    private final a_2<MovieRepository> adProvider;
    private final a_2<EpgRepository> userSettingsProvider;

    public HistoryInteractor_Factory(HistoryModule module, a_2<ChannelStore> dataSourceProvider, a_2<MovieRepository> adProvider, a_2<EpgRepository> userSettingsProvider) {
        // These checks run only with assertions enabled. Otherwise a null is stored and fails
        // later, in get().
        assert module != null;
        this.module = module;
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert adProvider != null;
        this.adProvider = adProvider;
        assert userSettingsProvider != null;
        this.userSettingsProvider = userSettingsProvider;
    }

    /**
     * Reads all three providers on every call and passes them in the module method's parameter
     * order.
     */
    public HistoryRepository get() {
        return c_2.a(
                module.provideHistoryInteractor(dataSourceProvider.b(), adProvider.b(), userSettingsProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same result as get(), under the Object return type.
     */
    @Override
    public Object b() {
        return get();
    }

    public static b_2<HistoryRepository> create(HistoryModule module, a_2<ChannelStore> dataSourceProvider, a_2<MovieRepository> adProvider, a_2<EpgRepository> userSettingsProvider) {
        return new HistoryInteractor_Factory(module, dataSourceProvider, adProvider, userSettingsProvider);
    }
}
