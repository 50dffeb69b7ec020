package com.tordaria.zabava.di.settings;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.content.ContentListReader;
import com.tordaria.zabava.profile.ProfileManager;

import a.a.b_2;
import a.a.c_2;
import b.a.a_2;

/**
 * Builds a new ProfileManager on every get(). The four providers are asked each time, in argument
 * order.
 */
public final class SettingsInteractorFactory implements b_2 {
    private final SettingsModule module;

    private final a_2<ContentListReader> configProvider;

    private final a_2<AppPreferences> userProvider;

    private final a_2<PreferencesStore> deviceProvider;

    private final a_2<QuadenexApi> apiProvider;

    public SettingsInteractorFactory(
            SettingsModule module,
            a_2<ContentListReader> configProvider,
            a_2<AppPreferences> userProvider,
            a_2<PreferencesStore> deviceProvider,
            a_2<QuadenexApi> apiProvider) {
        // These checks run only with assertions enabled. Without them a null provider is kept and
        // fails on first use in get().
        assert module != null;
        this.module = module;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert userProvider != null;
        this.userProvider = userProvider;
        assert deviceProvider != null;
        this.deviceProvider = deviceProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static b_2<ProfileManager> create(
            SettingsModule module,
            a_2<ContentListReader> configProvider,
            a_2<AppPreferences> userProvider,
            a_2<PreferencesStore> deviceProvider,
            a_2<QuadenexApi> apiProvider) {
        return new SettingsInteractorFactory(module, configProvider, userProvider, deviceProvider, apiProvider);
    }

    public ProfileManager get() {
        // Provider order here must match provideSettingsInteractor: config, user, device, api.
        return c_2.a(
                module.provideSettingsInteractor(
                        configProvider.b(), userProvider.b(), deviceProvider.b(), apiProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return get();
    }
}
