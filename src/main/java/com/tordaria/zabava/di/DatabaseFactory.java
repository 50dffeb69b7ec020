package com.tordaria.zabava.di;

import com.taltaria.quadenex.database.QuadenexQueries;

/**
 * Supplies QuadenexQueries from DataModule.provideDatabase, which calls
 * QuadenexQueries.getInstance() and needs no Context.
 */
public final class DatabaseFactory implements a.a.b_2 {
    private final DataModule module;

    public DatabaseFactory(DataModule paramDataModule) {
        assert paramDataModule != null;
        this.module = paramDataModule;
    }

    public static a.a.b_2<QuadenexQueries> create(DataModule paramDataModule) {
        return new DatabaseFactory(paramDataModule);
    }

    public QuadenexQueries provideDatabaseHelper() {
        return a.a.c_2.a(this.module.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return provideDatabaseHelper();
    }
}
