/*
 * Supplies ProfileSessionHelper from NetworkModule.provideCache, which takes no arguments. A null
 * result throws NullPointerException with the given message. ContentFactory passes this type into
 * DataSyncManager.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.util.ProfileSessionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory<ProfileSessionHelper> {
    private final NetworkModule module;

    /**
     * Holds only the module. The assert checks only when assertions are enabled, so otherwise a
     * null module fails at the first get().
     */
    public SettingsFactory(NetworkModule paramNetworkModule)
    {
        assert (paramNetworkModule != null);
        this.module = paramNetworkModule;
    }

    public static Factory<ProfileSessionHelper> create(NetworkModule paramNetworkModule)
    {
        return new SettingsFactory(paramNetworkModule);
    }

    public ProfileSessionHelper provideSettings()
    {
        return Preconditions.checkNotNull(this.module.provideCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProfileSessionHelper get()
    {
        return provideSettings();
    }
}
