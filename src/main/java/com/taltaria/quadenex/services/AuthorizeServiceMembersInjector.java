/*
 * Holds four providers. On injectMembers it copies one value from each into the matching
 * package-private field of an AuthorizeService: apiClient, settingsManager, authManager and
 * authInteractor, in that order.
 */
package com.taltaria.quadenex.services;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.f.a.AuthManager;

public final class AuthorizeServiceMembersInjector implements dagger.MembersInjector<AuthorizeService> {
    private final javax.inject.Provider<QuadenexApi> apiClientProvider;

    private final javax.inject.Provider<PreferenceStorage> settingsProvider;

    private final javax.inject.Provider<AppPreferences> authProvider;

    private final javax.inject.Provider<AuthManager> authInteractorProvider;

    public AuthorizeServiceMembersInjector(javax.inject.Provider<QuadenexApi> apiClientProvider,
                                           javax.inject.Provider<PreferenceStorage> settingsProvider,
                                           javax.inject.Provider<AppPreferences> authProvider,
                                           javax.inject.Provider<AuthManager> authInteractorProvider) {
        // These asserts run only with assertions enabled. Otherwise a null provider gets through
        // here and fails later, when injectMembers() calls it.
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert authProvider != null;
        this.authProvider = authProvider;
        assert authInteractorProvider != null;
        this.authInteractorProvider = authInteractorProvider;
    }

    /**
     * Static factory with the same effect as the constructor. It adds no checks of its own.
     */
    public static dagger.MembersInjector<AuthorizeService> create(javax.inject.Provider<QuadenexApi> apiClientProvider,
                                                 javax.inject.Provider<PreferenceStorage> settingsProvider,
                                                 javax.inject.Provider<AppPreferences> authProvider,
                                                 javax.inject.Provider<AuthManager> authInteractorProvider) {
        return new AuthorizeServiceMembersInjector(apiClientProvider, settingsProvider, authProvider, authInteractorProvider);
    }

    @Override
    public void injectMembers(AuthorizeService instance) {
        // A null target is rejected up front with an explicit message, before any field is
        // written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on every injection. Each service instance therefore receives what the
        // provider yields at that moment, a new or a shared object depending on the provider's
        // scope.
        instance.apiClient = apiClientProvider.get();
        instance.settingsManager = settingsProvider.get();
        instance.authManager = authProvider.get();
        instance.authInteractor = authInteractorProvider.get();
    }
}
