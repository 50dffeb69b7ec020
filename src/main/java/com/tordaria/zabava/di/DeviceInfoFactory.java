package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.preferences.PreferenceStorage;

/**
 * Supplies PreferenceStorage via DataModule.provideDeviceInfo. That method uses
 * PreferenceStorage.getInstance with the Context rather than a constructor.
 */
public final class DeviceInfoFactory implements a.a.b_2 {
    private final DataModule module;
    private final b.a.a_2<Context> context;

    public DeviceInfoFactory(DataModule dataModule, b.a.a_2<Context> paramProvider) {
        assert dataModule != null;
        this.module = dataModule;
        assert paramProvider != null;
        this.context = paramProvider;
    }

    public static a.a.b_2<PreferenceStorage> create(DataModule dataModule, b.a.a_2<Context> paramProvider) {
        return new DeviceInfoFactory(dataModule, paramProvider);
    }

    public PreferenceStorage provideDeviceInfoStore() {
        return a.a.c_2.a(this.module.provideDeviceInfo(this.context.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return provideDeviceInfoStore();
    }
}
