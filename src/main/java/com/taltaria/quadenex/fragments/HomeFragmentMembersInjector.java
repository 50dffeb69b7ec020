/*
 * Dagger members injector that fills fourteen fields of an existing HomeFragment from thirteen
 * Provider objects. The static create factory calls the constructor, which only stores the
 * providers. No dependency is fetched until injectMembers runs, calls get() on each provider and
 * writes the result straight into the fragment's fields, so those fields must be reachable from
 * this package. Which object lands in which field is decided only by the assignments in
 * injectMembers, not by the provider names: for example, settingsProvider supplies the
 * DialogHelper stored in networkState, and billingProvider supplies the CallbackList stored in
 * router.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.epg.EpgRepository;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.util.CallbackList;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<PreferencesStore> sessionProvider;

    private final Provider<DialogHelper> settingsProvider;

    private final Provider<PreferenceStorage> cacheProvider;

    private final Provider<CallbackList> billingProvider;

    private final Provider<AnalyticsTracker> bannerProvider;

    private final Provider<AppRouter> promoProvider;

    private final Provider<RemoteConfigManager> firebaseProvider;

    private final Provider<QuadenexQueries> databaseProvider;

    private final Provider<EpgNavigator> tvProvider;

    private final Provider<MovieRepository> channelProvider;

    private final Provider<EpgRepository> analyticsProvider;

    private final Provider<FeedbackSender> contentProvider;

    private final Provider<DataLoader> dataLoaderProvider;

    /**
     * Each assert checks one provider for null, but Java evaluates asserts only when assertions
     * are enabled. With them off, a null provider is stored silently and fails later, at its get()
     * call inside injectMembers.
     */
    public HomeFragmentMembersInjector(Provider<PreferencesStore> sessionProvider, Provider<DialogHelper> settingsProvider, Provider<PreferenceStorage> cacheProvider, Provider<CallbackList> billingProvider, Provider<AnalyticsTracker> bannerProvider, Provider<AppRouter> promoProvider, Provider<RemoteConfigManager> firebaseProvider, Provider<QuadenexQueries> databaseProvider, Provider<EpgNavigator> tvProvider, Provider<MovieRepository> channelProvider, Provider<EpgRepository> analyticsProvider, Provider<FeedbackSender> contentProvider, Provider<DataLoader> dataLoaderProvider) {
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert billingProvider != null;
        this.billingProvider = billingProvider;
        assert bannerProvider != null;
        this.bannerProvider = bannerProvider;
        assert promoProvider != null;
        this.promoProvider = promoProvider;
        assert firebaseProvider != null;
        this.firebaseProvider = firebaseProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert tvProvider != null;
        this.tvProvider = tvProvider;
        assert channelProvider != null;
        this.channelProvider = channelProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert contentProvider != null;
        this.contentProvider = contentProvider;
        assert dataLoaderProvider != null;
        this.dataLoaderProvider = dataLoaderProvider;
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        // Rejects a null fragment before any provider is queried, so no get() call runs for a
        // missing target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignments run top to bottom. If any provider's get() throws, the fields after it stay
        // unset while the fields before it are already filled.
        instance.appSettings = sessionProvider.get();
        instance.networkState = settingsProvider.get();
        instance.contentRepository = cacheProvider.get();
        instance.router = billingProvider.get();
        instance.downloadManager = bannerProvider.get();
        instance.menuController = promoProvider.get();
        instance.firebaseTracker = firebaseProvider.get();
        instance.database = databaseProvider.get();
        instance.router2 = tvProvider.get();
        instance.contentApi = channelProvider.get();
        instance.genreRepository = analyticsProvider.get();
        // Both fields are filled from the same remote config provider
        instance.remoteConfig = firebaseProvider.get();
        instance.errorReporter = contentProvider.get();
        instance.dataLoader = dataLoaderProvider.get();
    }

    /**
     * Takes the same thirteen providers in the same order as the constructor and adds no checks of
     * its own beyond the constructor's asserts.
     */
    public static MembersInjector<HomeFragment> create(Provider<PreferencesStore> sessionProvider, Provider<DialogHelper> settingsProvider, Provider<PreferenceStorage> cacheProvider, Provider<CallbackList> billingProvider, Provider<AnalyticsTracker> bannerProvider, Provider<AppRouter> promoProvider, Provider<RemoteConfigManager> firebaseProvider, Provider<QuadenexQueries> databaseProvider, Provider<EpgNavigator> tvProvider, Provider<MovieRepository> channelProvider, Provider<EpgRepository> analyticsProvider, Provider<FeedbackSender> contentProvider, Provider<DataLoader> dataLoaderProvider) {
        return new HomeFragmentMembersInjector(sessionProvider, settingsProvider, cacheProvider, billingProvider, bannerProvider, promoProvider, firebaseProvider, databaseProvider, tvProvider, channelProvider, analyticsProvider, contentProvider, dataLoaderProvider);
    }
}
