/*
 * Builds a DataLoader from a query object, the API, a preference store and an EpgRepository. Each
 * dependency arrives as a Provider held in a field, and none is resolved until provideDataLoader
 * runs. DataLoader is in turn one of the inputs ContentFactory passes into DataSyncManager.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.content.EpgRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DataLoader through DataModule.provideDataLoader from QuadenexQueries, QuadenexApi,
 * PreferencesStore and EpgRepository, in that order.
 */
public final class DataLoaderFactory implements Factory<DataLoader> {
    private final DataModule module;
    /**
     * DataModule.provideDatabase yields this type from QuadenexQueries.getInstance().
     */
    private final Provider<QuadenexQueries> queries;
    private final Provider<QuadenexApi> quadenexApi;
    private final Provider<PreferencesStore> preferencesStore;
    /**
     * This is the content-package EpgRepository, not the epg-package class of the same simple name
     * that RepositoryModule builds.
     */
    private final Provider<EpgRepository> epgRepository;

    /**
     * The asserts check only when assertions are enabled. Otherwise a null provider fails at the
     * first provideDataLoader call.
     */
    public DataLoaderFactory(DataModule paramDataModule, Provider<QuadenexQueries> paramProvider1, Provider<QuadenexApi> paramProvider2, Provider<PreferencesStore> paramProvider3, Provider<EpgRepository> paramProvider4) {
        assert paramDataModule != null;
        this.module = paramDataModule;
        assert paramProvider1 != null;
        this.queries = paramProvider1;
        assert paramProvider2 != null;
        this.quadenexApi = paramProvider2;
        assert paramProvider3 != null;
        this.preferencesStore = paramProvider3;
        assert paramProvider4 != null;
        this.epgRepository = paramProvider4;
    }

    public static Factory<DataLoader> create(DataModule paramDataModule, Provider<QuadenexQueries> paramProvider1, Provider<QuadenexApi> paramProvider2, Provider<PreferencesStore> paramProvider3, Provider<EpgRepository> paramProvider4) {
        return new DataLoaderFactory(paramDataModule, paramProvider1, paramProvider2, paramProvider3, paramProvider4);
    }

    /**
     * Every call reads all four fields through get() and builds a new DataLoader. This class keeps
     * nothing between calls.
     */
    public DataLoader provideDataLoader() {
        // The four get() calls run left to right before provideDataLoader is entered. A null
        // result from it throws NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideDataLoader(this.queries.get(), this.quadenexApi.get(), this.preferencesStore.get(), this.epgRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DataLoader get() {
        return provideDataLoader();
    }
}
