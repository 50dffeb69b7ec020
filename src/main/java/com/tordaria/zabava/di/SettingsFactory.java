package com.tordaria.zabava.di;

import com.taltaria.quadenex.util.ProfileSessionHelper;

/**
 * Supplies a ProfileSessionHelper taken from NetworkModule.provideCache. That method takes no
 * arguments, so this class holds only the module.
 */
public final class SettingsFactory implements a.a.b_2
{
    private final NetworkModule module;

    public SettingsFactory(NetworkModule paramNetworkModule)
    {
        assert (paramNetworkModule != null);
        this.module = paramNetworkModule;
    }

    public static a.a.b_2<ProfileSessionHelper> create(NetworkModule paramNetworkModule)
    {
        return new SettingsFactory(paramNetworkModule);
    }

    public ProfileSessionHelper provideSettings()
    {
        return a.a.c_2.a(this.module.provideCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b()
    {
        return provideSettings();
    }
}
