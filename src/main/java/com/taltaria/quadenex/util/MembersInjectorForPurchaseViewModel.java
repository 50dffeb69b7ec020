package com.taltaria.quadenex.util;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;

/**
 * Fills six fields of a MoviePlayerController from the objects held here. Field names in this
 * class do not match the target fields, so the pairing is fixed only by the assignments in a().
 */
public final class MembersInjectorForPurchaseViewModel implements a.a_2<MoviePlayerController> {

    private final b.a.a_2<MediaPositionRepository> configProvider;
    private final b.a.a_2<PreferencesStore> sessionProvider;
    private final b.a.a_2<DialogHelper> itemProvider;
    private final b.a.a_2<QuadenexQueries> databaseProvider;
    private final b.a.a_2<PurchaseManager> purchaseServiceProvider;
    private final b.a.a_2<AnalyticsTracker> apiProvider;

    public MembersInjectorForPurchaseViewModel(b.a.a_2<MediaPositionRepository> configProvider, b.a.a_2<PreferencesStore> sessionProvider, b.a.a_2<DialogHelper> itemProvider, b.a.a_2<QuadenexQueries> databaseProvider, b.a.a_2<PurchaseManager> purchaseServiceProvider, b.a.a_2<AnalyticsTracker> apiProvider) {
        // These asserts run only when assertions are enabled; otherwise a null argument is stored
        // and fails later, inside a().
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

    public static a.a_2<MoviePlayerController> create(b.a.a_2<MediaPositionRepository> configProvider, b.a.a_2<PreferencesStore> sessionProvider, b.a.a_2<DialogHelper> itemProvider, b.a.a_2<QuadenexQueries> databaseProvider, b.a.a_2<PurchaseManager> purchaseServiceProvider, b.a.a_2<AnalyticsTracker> apiProvider) {
        return new MembersInjectorForPurchaseViewModel(configProvider, sessionProvider, itemProvider, databaseProvider, purchaseServiceProvider, apiProvider);
    }

    @Override
    public void a(MoviePlayerController instance) {
        // Fails before any field is written, so a target is never left partly injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // b() is called once per field on every injection.
        instance.positionApi = configProvider.b();
        instance.settings = sessionProvider.b();
        instance.mobileDataDialogs = itemProvider.b();
        instance.movieRepository = databaseProvider.b();
        instance.movieTypeResolver = purchaseServiceProvider.b();
        instance.analytics = apiProvider.b();
    }
}
