/*
 * Produces a ProfileManager by passing four provider values to
 * SettingsModule.provideSettingsInteractor. The providers are stored at construction and none is
 * called until get(), which queries all four again each time. As a Factory<ProfileManager> it can
 * also fill a Provider<ProfileManager> slot elsewhere, such as the one SettingsPresenterFactory
 * takes.
 */
package com.tordaria.zabava.di.settings;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.content.ContentListReader;
import com.tordaria.zabava.profile.ProfileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsInteractorFactory implements Factory<ProfileManager> {
    private final SettingsModule module;

    private final Provider<ContentListReader> configProvider;

    private final Provider<AppPreferences> userProvider;

    private final Provider<PreferencesStore> deviceProvider;

    private final Provider<QuadenexApi> apiProvider;

    /**
     * Stores the module and providers without calling them; the assert lines reject nulls only
     * when assertions are enabled.
     */
    public SettingsInteractorFactory(
            SettingsModule module,
            Provider<ContentListReader> configProvider,
            Provider<AppPreferences> userProvider,
            Provider<PreferencesStore> deviceProvider,
            Provider<QuadenexApi> apiProvider) {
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

    /**
     * Forwards to the constructor unchanged, so its arguments follow the same order and checks.
     */
    public static Factory<ProfileManager> create(
            SettingsModule module,
            Provider<ContentListReader> configProvider,
            Provider<AppPreferences> userProvider,
            Provider<PreferencesStore> deviceProvider,
            Provider<QuadenexApi> apiProvider) {
        return new SettingsInteractorFactory(module, configProvider, userProvider, deviceProvider, apiProvider);
    }

    /**
     * Providers are evaluated left to right (config, user, device, api), matching the module
     * method's parameter order. An exception from any provider aborts the call, and a null result
     * makes checkNotNull throw a NullPointerException.
     */
    public ProfileManager get() {
        return Preconditions.checkNotNull(
                module.provideSettingsInteractor(
                        configProvider.get(), userProvider.get(), deviceProvider.get(), apiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
