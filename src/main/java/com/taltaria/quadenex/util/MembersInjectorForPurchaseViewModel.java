package com.taltaria.quadenex.util;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;

/**
 * Fills six fields of a MoviePlayerController from the objects held here. Field names in this
 * class do not match the target fields, so the pairing is fixed only by the assignments in injectMembers().
 */
public final class MembersInjectorForPurchaseViewModel implements dagger.MembersInjector<MoviePlayerController> {

    private final javax.inject.Provider<MediaPositionRepository> configProvider;
    private final javax.inject.Provider<PreferencesStore> sessionProvider;
    private final javax.inject.Provider<DialogHelper> itemProvider;
    private final javax.inject.Provider<QuadenexQueries> databaseProvider;
    private final javax.inject.Provider<PurchaseManager> purchaseServiceProvider;
    private final javax.inject.Provider<AnalyticsTracker> apiProvider;

    public MembersInjectorForPurchaseViewModel(javax.inject.Provider<MediaPositionRepository> configProvider, javax.inject.Provider<PreferencesStore> sessionProvider, javax.inject.Provider<DialogHelper> itemProvider, javax.inject.Provider<QuadenexQueries> databaseProvider, javax.inject.Provider<PurchaseManager> purchaseServiceProvider, javax.inject.Provider<AnalyticsTracker> apiProvider) {
        // These asserts run only when assertions are enabled; otherwise a null argument is stored
        // and fails later, inside injectMembers().
        assert configProvider != null;
        this.configProvider = configProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert itemProvider != null;
        this.itemProvider = itemProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert purchaseServiceProvider != null;
        this.purchaseServiceProvider = purchaseServiceProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static dagger.MembersInjector<MoviePlayerController> create(javax.inject.Provider<MediaPositionRepository> configProvider, javax.inject.Provider<PreferencesStore> sessionProvider, javax.inject.Provider<DialogHelper> itemProvider, javax.inject.Provider<QuadenexQueries> databaseProvider, javax.inject.Provider<PurchaseManager> purchaseServiceProvider, javax.inject.Provider<AnalyticsTracker> apiProvider) {
        return new MembersInjectorForPurchaseViewModel(configProvider, sessionProvider, itemProvider, databaseProvider, purchaseServiceProvider, apiProvider);
    }

    @Override
    public void injectMembers(MoviePlayerController instance) {
        // Fails before any field is written, so a target is never left partly injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // get() is called once per field on every injection.
        instance.positionApi = configProvider.get();
        instance.settings = sessionProvider.get();
        instance.mobileDataDialogs = itemProvider.get();
        instance.movieRepository = databaseProvider.get();
        instance.movieTypeResolver = purchaseServiceProvider.get();
        instance.analytics = apiProvider.get();
    }
}
