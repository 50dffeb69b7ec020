/*
 * Supplies the QuadenexQueries instance from DataModule, holding only the module. If
 * provideDatabase returns null, a NullPointerException with the given message is thrown.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.database.QuadenexQueries;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies QuadenexQueries from DataModule.provideDatabase, which calls
 * QuadenexQueries.getInstance() and needs no Context.
 */
public final class DatabaseFactory implements Factory<QuadenexQueries> {
    private final DataModule module;

    /**
     * The assert checks only when assertions are enabled. Otherwise a null module surfaces as a
     * NullPointerException on the first get().
     */
    public DatabaseFactory(DataModule paramDataModule) {
        assert paramDataModule != null;
        this.module = paramDataModule;
    }

    public static Factory<QuadenexQueries> create(DataModule paramDataModule) {
        return new DatabaseFactory(paramDataModule);
    }

    public QuadenexQueries provideDatabaseHelper() {
        return Preconditions.checkNotNull(this.module.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public QuadenexQueries get() {
        return provideDatabaseHelper();
    }
}
