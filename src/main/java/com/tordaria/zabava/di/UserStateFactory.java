package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.util.AppPreferences;

/**
 * Supplies AppPreferences via DataModule.provideUserState, which calls AppPreferences.getInstance
 * with the Context. QuadenexApiFactory and PlayerFactory take this type.
 */
public final class UserStateFactory implements a.a.b_2 {
    private final DataModule module;
    private final b.a.a_2<Context> context;

    public UserStateFactory(DataModule dataModule, b.a.a_2<Context> paramProvider) {
        assert dataModule != null;
        this.module = dataModule;
        assert paramProvider != null;
        this.context = paramProvider;
    }

    public static a.a.b_2<AppPreferences> create(DataModule dataModule, b.a.a_2<Context> paramProvider) {
        return new UserStateFactory(dataModule, paramProvider);
    }

    public AppPreferences provideUserStateStore() {
        return a.a.c_2.a(this.module.provideUserState(this.context.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return provideUserStateStore();
    }
}
