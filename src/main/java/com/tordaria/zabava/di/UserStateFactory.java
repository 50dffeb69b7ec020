/*
 * Resolves the Context from its provider on each get() and passes it to
 * DataModule.provideUserState. A null result is rejected with NullPointerException, and nothing is
 * cached in this class.
 */
package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.util.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AppPreferences via DataModule.provideUserState, which calls AppPreferences.getInstance
 * with the Context. QuadenexApiFactory and PlayerFactory take this type.
 */
public final class UserStateFactory implements Factory<AppPreferences> {
    private final DataModule module;
    /**
     * This is read on every call rather than at construction, so no Context is touched until
     * get().
     */
    private final Provider<Context> context;

    public UserStateFactory(DataModule dataModule, Provider<Context> paramProvider) {
        assert dataModule != null;
        this.module = dataModule;
        assert paramProvider != null;
        this.context = paramProvider;
    }

    public static Factory<AppPreferences> create(DataModule dataModule, Provider<Context> paramProvider) {
        return new UserStateFactory(dataModule, paramProvider);
    }

    public AppPreferences provideUserStateStore() {
        // AppPreferences is also the type RepositoryModule.provideFavoritesRepository takes.
        return Preconditions.checkNotNull(this.module.provideUserState(this.context.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppPreferences get() {
        return provideUserStateStore();
    }
}
