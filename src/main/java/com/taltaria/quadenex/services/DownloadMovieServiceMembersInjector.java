package com.taltaria.quadenex.services;

import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.PurchaseManager;

/**
 * Fills the four injected fields of DownloadMovieService. It assigns them directly from this
 * package, so they must stay package-visible.
 */
public final class DownloadMovieServiceMembersInjector
        implements a.a_2<DownloadMovieService> {
    private final b.a.a_2<QuadenexQueries> databaseProvider;

    private final b.a.a_2<PurchaseManager> checkerProvider;

    private final b.a.a_2<PreferenceStorage> settingsProvider;

    private final b.a.a_2<NotificationHelper> notificationHelperProvider;

    public DownloadMovieServiceMembersInjector(b.a.a_2<QuadenexQueries> databaseProvider,
                                               b.a.a_2<PurchaseManager> checkerProvider,
                                               b.a.a_2<PreferenceStorage> settingsProvider,
                                               b.a.a_2<NotificationHelper> notificationHelperProvider) {
        // These asserts run only with assertions enabled. Otherwise a null provider gets through
        // here and fails later, when a() calls it.
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert checkerProvider != null;
        this.checkerProvider = checkerProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert notificationHelperProvider != null;
        this.notificationHelperProvider = notificationHelperProvider;
    }

    public static a.a_2<DownloadMovieService> create(
            b.a.a_2<QuadenexQueries> databaseProvider,
            b.a.a_2<PurchaseManager> checkerProvider,
            b.a.a_2<PreferenceStorage> settingsProvider,
            b.a.a_2<NotificationHelper> notificationHelperProvider) {
        return new DownloadMovieServiceMembersInjector(databaseProvider, checkerProvider, settingsProvider, notificationHelperProvider);
    }

    @Override
    public void a(DownloadMovieService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.movieDatabase = databaseProvider.b();
        instance.downloadChecker = checkerProvider.b();
        instance.settingsManager = settingsProvider.b();
        instance.notificationHelper = notificationHelperProvider.b();
    }
}
