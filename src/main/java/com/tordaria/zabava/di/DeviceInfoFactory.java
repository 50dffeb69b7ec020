/*
 * Supplies PreferenceStorage from DataModule.provideDeviceInfo, which calls
 * PreferenceStorage.getInstance with the Context read from the provider on every get().
 * PlayerFactory takes this type.
 */
package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.preferences.PreferenceStorage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoFactory implements Factory<PreferenceStorage> {
    private final DataModule module;
    /**
     * Only the provider is stored, so no Context is fetched until get() runs.
     */
    private final Provider<Context> context;

    public DeviceInfoFactory(DataModule dataModule, Provider<Context> paramProvider) {
        assert dataModule != null;
        this.module = dataModule;
        assert paramProvider != null;
        this.context = paramProvider;
    }

    public static Factory<PreferenceStorage> create(DataModule dataModule, Provider<Context> paramProvider) {
        return new DeviceInfoFactory(dataModule, paramProvider);
    }

    public PreferenceStorage provideDeviceInfoStore() {
        // The Context is fetched first, then passed in. checkNotNull throws NullPointerException
        // with this message if the module returns null.
        return Preconditions.checkNotNull(this.module.provideDeviceInfo(this.context.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PreferenceStorage get() {
        return provideDeviceInfoStore();
    }
}
