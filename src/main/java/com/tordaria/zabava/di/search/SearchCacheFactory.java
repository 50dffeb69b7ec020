package com.tordaria.zabava.di.search;

import com.taltaria.quadenex.database.QuadenexQueries;
import com.tordaria.zabava.cache.ProgramLoader;

import a.a.b_2;
import a.a.c_2;
import b.a.a_2;

/**
 * Creates a new ProgramLoader over the provided QuadenexQueries on every get(). A caller that
 * wants one shared loader must hold it itself.
 */
public final class SearchCacheFactory implements b_2 {
    private final SearchModule module;

    private final a_2<QuadenexQueries> databaseProvider;

    public SearchCacheFactory(SearchModule module, a_2<QuadenexQueries> databaseProvider) {
        assert module != null;
        this.module = module;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    public static b_2<ProgramLoader> create(SearchModule module, a_2<QuadenexQueries> databaseProvider) {
        return new SearchCacheFactory(module, databaseProvider);
    }

    public ProgramLoader get() {
        return c_2.a(
                module.provideSearchCache(databaseProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * b() is the untyped entry point and returns the same fresh instance as get().
     */
    @Override
    public Object b() {
        return get();
    }
}
