/*
 * Holds four providers. On injectMembers it copies one value from each into DownloadMovieService's
 * package-private fields: movieDatabase, downloadChecker, settingsManager and notificationHelper,
 * in that order.
 */
package com.taltaria.quadenex.services;

import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.PurchaseManager;

public final class DownloadMovieServiceMembersInjector
        implements dagger.MembersInjector<DownloadMovieService> {
    private final javax.inject.Provider<QuadenexQueries> databaseProvider;

    private final javax.inject.Provider<PurchaseManager> checkerProvider;

    private final javax.inject.Provider<PreferenceStorage> settingsProvider;

    private final javax.inject.Provider<NotificationHelper> notificationHelperProvider;

    public DownloadMovieServiceMembersInjector(javax.inject.Provider<QuadenexQueries> databaseProvider,
                                               javax.inject.Provider<PurchaseManager> checkerProvider,
                                               javax.inject.Provider<PreferenceStorage> settingsProvider,
                                               javax.inject.Provider<NotificationHelper> notificationHelperProvider) {
        // These asserts run only with assertions enabled. Otherwise a null provider gets through
        // here and fails later, when injectMembers() calls it.
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert checkerProvider != null;
        this.checkerProvider = checkerProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert notificationHelperProvider != null;
        this.notificationHelperProvider = notificationHelperProvider;
    }

    /**
     * Static factory with the same effect as the constructor. It adds no checks of its own.
     */
    public static dagger.MembersInjector<DownloadMovieService> create(
            javax.inject.Provider<QuadenexQueries> databaseProvider,
            javax.inject.Provider<PurchaseManager> checkerProvider,
            javax.inject.Provider<PreferenceStorage> settingsProvider,
            javax.inject.Provider<NotificationHelper> notificationHelperProvider) {
        return new DownloadMovieServiceMembersInjector(databaseProvider, checkerProvider, settingsProvider, notificationHelperProvider);
    }

    @Override
    public void injectMembers(DownloadMovieService instance) {
        // A null target is rejected up front with an explicit message, before any field is
        // written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() runs on each injection. Whether the service receives a new or a shared object
        // depends on the provider's scope.
        instance.movieDatabase = databaseProvider.get();
        instance.downloadChecker = checkerProvider.get();
        instance.settingsManager = settingsProvider.get();
        instance.notificationHelper = notificationHelperProvider.get();
    }
}
