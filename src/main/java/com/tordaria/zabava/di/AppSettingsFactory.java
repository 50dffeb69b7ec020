/*
 * Supplies a PreferencesStore built by DataModule.provideSettingsStore from the Context its
 * provider yields. Because that method calls the constructor, each get() gives a new
 * PreferencesStore over the Context.
 */
package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.util.PreferencesStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppSettingsFactory implements Factory<PreferencesStore> {
    private final DataModule module;
    private final Provider<Context> context;

    public AppSettingsFactory(DataModule dataModule, Provider<Context> paramProvider) {
        assert dataModule != null;
        this.module = dataModule;
        assert paramProvider != null;
        this.context = paramProvider;
    }

    public static Factory<PreferencesStore> create(DataModule dataModule, Provider<Context> paramProvider) {
        return new AppSettingsFactory(dataModule, paramProvider);
    }

    public PreferencesStore provideAppSettings() {
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // so get() never hands out null.
        return Preconditions.checkNotNull(this.module.provideSettingsStore(this.context.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PreferencesStore get() {
        return provideAppSettings();
    }
}
