package com.taltaria.quadenex.services;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.f.a.AuthManager;

/**
 * Fills the four injected fields of AuthorizeService. It assigns them directly from this package,
 * so they must stay package-visible.
 */
public final class AuthorizeServiceMembersInjector implements a.a_2<AuthorizeService> {
    private final b.a.a_2<QuadenexApi> apiClientProvider;

    private final b.a.a_2<PreferenceStorage> settingsProvider;

    private final b.a.a_2<AppPreferences> authProvider;

    private final b.a.a_2<AuthManager> authInteractorProvider;

    public AuthorizeServiceMembersInjector(b.a.a_2<QuadenexApi> apiClientProvider,
                                           b.a.a_2<PreferenceStorage> settingsProvider,
                                           b.a.a_2<AppPreferences> authProvider,
                                           b.a.a_2<AuthManager> authInteractorProvider) {
        // These asserts run only with assertions enabled. Otherwise a null provider gets through
        // here and fails later, when a() calls it.
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert authProvider != null;
        this.authProvider = authProvider;
        assert authInteractorProvider != null;
        this.authInteractorProvider = authInteractorProvider;
    }

    public static a.a_2<AuthorizeService> create(b.a.a_2<QuadenexApi> apiClientProvider,
                                                 b.a.a_2<PreferenceStorage> settingsProvider,
                                                 b.a.a_2<AppPreferences> authProvider,
                                                 b.a.a_2<AuthManager> authInteractorProvider) {
        return new AuthorizeServiceMembersInjector(apiClientProvider, settingsProvider, authProvider, authInteractorProvider);
    }

    @Override
    public void a(AuthorizeService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.apiClient = apiClientProvider.b();
        instance.settingsManager = settingsProvider.b();
        instance.authManager = authProvider.b();
        instance.authInteractor = authInteractorProvider.b();
    }
}
