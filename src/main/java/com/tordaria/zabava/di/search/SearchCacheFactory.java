/*
 * Builds a ProgramLoader by passing whatever databaseProvider returns into
 * SearchModule.provideSearchCache. The module and provider are fixed at construction, and the
 * database is fetched again on each get().
 */
package com.tordaria.zabava.di.search;

import com.taltaria.quadenex.database.QuadenexQueries;
import com.tordaria.zabava.cache.ProgramLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Creates a new ProgramLoader over the provided QuadenexQueries on every get(). A caller that
 * wants one shared loader must hold it itself.
 */
public final class SearchCacheFactory implements Factory<ProgramLoader> {
    private final SearchModule module;

    private final Provider<QuadenexQueries> databaseProvider;

    public SearchCacheFactory(SearchModule module, Provider<QuadenexQueries> databaseProvider) {
        // The null checks run only when the JVM has assertions enabled (-ea); otherwise a null
        // argument surfaces later as a NullPointerException inside get().
        assert module != null;
        this.module = module;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    public static Factory<ProgramLoader> create(SearchModule module, Provider<QuadenexQueries> databaseProvider) {
        return new SearchCacheFactory(module, databaseProvider);
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException with the given message if the
     * module method returns null.
     */
    public ProgramLoader get() {
        return Preconditions.checkNotNull(
                module.provideSearchCache(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
