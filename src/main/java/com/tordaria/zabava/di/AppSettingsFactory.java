package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.util.PreferencesStore;

/**
 * Supplies PreferencesStore from DataModule.provideSettingsStore. That method constructs a new
 * store from the Context on every provideAppSettings call.
 */
public final class AppSettingsFactory implements a.a.b_2 {
    private final DataModule module;
    private final b.a.a_2<Context> context;

    public AppSettingsFactory(DataModule dataModule, b.a.a_2<Context> paramProvider) {
        assert dataModule != null;
        this.module = dataModule;
        assert paramProvider != null;
        this.context = paramProvider;
    }

    public static a.a.b_2<PreferencesStore> create(DataModule dataModule, b.a.a_2<Context> paramProvider) {
        return new AppSettingsFactory(dataModule, paramProvider);
    }

    public PreferencesStore provideAppSettings() {
        return a.a.c_2.a(this.module.provideSettingsStore(this.context.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return provideAppSettings();
    }
}
