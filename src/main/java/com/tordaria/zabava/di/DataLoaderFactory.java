package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.content.EpgRepository;

/**
 * Supplies DataLoader through DataModule.provideDataLoader from QuadenexQueries, QuadenexApi,
 * PreferencesStore and EpgRepository, in that order.
 */
public final class DataLoaderFactory implements a.a.b_2 {
    private final DataModule module;
    private final b.a.a_2<QuadenexQueries> queries;
    private final b.a.a_2<QuadenexApi> quadenexApi;
    private final b.a.a_2<PreferencesStore> preferencesStore;
    private final b.a.a_2<EpgRepository> epgRepository;

    /**
     * The four parameter types differ, so a misordered call fails to compile.
     */
    public DataLoaderFactory(DataModule paramDataModule, b.a.a_2<QuadenexQueries> paramProvider1, b.a.a_2<QuadenexApi> paramProvider2, b.a.a_2<PreferencesStore> paramProvider3, b.a.a_2<EpgRepository> paramProvider4) {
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

    public static a.a.b_2<DataLoader> create(DataModule paramDataModule, b.a.a_2<QuadenexQueries> paramProvider1, b.a.a_2<QuadenexApi> paramProvider2, b.a.a_2<PreferencesStore> paramProvider3, b.a.a_2<EpgRepository> paramProvider4) {
        return new DataLoaderFactory(paramDataModule, paramProvider1, paramProvider2, paramProvider3, paramProvider4);
    }

    /**
     * Every call reads all four fields through b() and builds a new DataLoader. This class keeps
     * nothing between calls.
     */
    public DataLoader provideDataLoader() {
        return a.a.c_2.a(this.module.provideDataLoader(this.queries.b(), this.quadenexApi.b(), this.preferencesStore.b(), this.epgRepository.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return provideDataLoader();
    }
}
