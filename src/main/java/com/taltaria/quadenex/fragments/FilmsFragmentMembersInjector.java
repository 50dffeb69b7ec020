/*
 * Dagger members injector that fills FilmsFragment's injected fields from thirteen providers.
 * create only forwards its arguments to the constructor, which stores each provider. injectMembers
 * then calls get() on the providers in a fixed order and assigns the results, reaching router
 * fields declared in BaseFragment and MoviesFragment through casts. Three providers (firebase,
 * database and sync) are read twice, and each read is a separate get() call.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.sync.DataLoader;
import com.tordaria.zabava.filtering.FilteredContentRepository;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.content.ContentRepository;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.util.CallbackList;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Provider field names do not match what they supply; for example, contentRepositoryProvider
 * yields a PreferencesStore. Only the type parameter and the constructor order tie each provider
 * to a fragment field.
 */
public final class FilmsFragmentMembersInjector implements MembersInjector<FilmsFragment> {
    private final Provider<PreferencesStore> contentRepositoryProvider;
    private final Provider<DialogHelper> filterRepositoryProvider;
    private final Provider<PreferenceStorage> genreProvider;
    private final Provider<CallbackList> configProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<AppRouter> resourceProvider;
    private final Provider<RemoteConfigManager> firebaseProvider;
    private final Provider<QuadenexQueries> databaseProvider;
    private final Provider<EpgNavigator> syncProvider;
    private final Provider<ContentRepository> settingsProvider;
    private final Provider<FilteredContentRepository> sessionProvider;
    private final Provider<MovieRepository> preferencesProvider;
    private final Provider<DataLoader> dataLoaderProvider;

    /**
     * The asserts run only when the JVM has assertions enabled. Otherwise a null provider is
     * stored and fails with a NullPointerException at its get() in injectMembers.
     */
    public FilmsFragmentMembersInjector(
            final Provider<PreferencesStore> contentRepositoryProvider,
            final Provider<DialogHelper> filterRepositoryProvider,
            final Provider<PreferenceStorage> genreProvider,
            final Provider<CallbackList> configProvider,
            final Provider<AnalyticsTracker> analyticsProvider,
            final Provider<AppRouter> resourceProvider,
            final Provider<RemoteConfigManager> firebaseProvider,
            final Provider<QuadenexQueries> databaseProvider,
            final Provider<EpgNavigator> syncProvider,
            final Provider<ContentRepository> settingsProvider,
            final Provider<FilteredContentRepository> sessionProvider,
            final Provider<MovieRepository> preferencesProvider,
            final Provider<DataLoader> dataLoaderProvider) {
        assert contentRepositoryProvider != null;
        this.contentRepositoryProvider = contentRepositoryProvider;
        assert filterRepositoryProvider != null;
        this.filterRepositoryProvider = filterRepositoryProvider;
        assert genreProvider != null;
        this.genreProvider = genreProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
        assert firebaseProvider != null;
        this.firebaseProvider = firebaseProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert syncProvider != null;
        this.syncProvider = syncProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert dataLoaderProvider != null;
        this.dataLoaderProvider = dataLoaderProvider;
    }

    /**
     * Arguments pass through in the order the constructor declares them, so adding a provider
     * means changing both parameter lists and this call together.
     */
    public static MembersInjector<FilmsFragment> create(
            final Provider<PreferencesStore> contentRepositoryProvider,
            final Provider<DialogHelper> filterRepositoryProvider,
            final Provider<PreferenceStorage> genreProvider,
            final Provider<CallbackList> configProvider,
            final Provider<AnalyticsTracker> analyticsProvider,
            final Provider<AppRouter> resourceProvider,
            final Provider<RemoteConfigManager> firebaseProvider,
            final Provider<QuadenexQueries> databaseProvider,
            final Provider<EpgNavigator> syncProvider,
            final Provider<ContentRepository> settingsProvider,
            final Provider<FilteredContentRepository> sessionProvider,
            final Provider<MovieRepository> preferencesProvider,
            final Provider<DataLoader> dataLoaderProvider) {
        return new FilmsFragmentMembersInjector(
                contentRepositoryProvider,
                filterRepositoryProvider,
                genreProvider,
                configProvider,
                analyticsProvider,
                resourceProvider,
                firebaseProvider,
                databaseProvider,
                syncProvider,
                settingsProvider,
                sessionProvider,
                preferencesProvider,
                dataLoaderProvider);
    }

    /**
     * Writes straight into the fragment's fields, so every field assigned below must be visible
     * from this package.
     */
    @Override
    public void injectMembers(FilmsFragment instance) {
        // A null fragment fails here with a clear message before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set one by one in this order; if a get() throws, the fields after it keep
        // their old values. Java resolves field access by static type, so the casts below choose
        // which class's router field gets written.
        instance.appSettings = contentRepositoryProvider.get();
        instance.networkState = filterRepositoryProvider.get();
        instance.contentRepository = genreProvider.get();
        ((BaseFragment) instance).router = configProvider.get();
        instance.downloadManager = analyticsProvider.get();
        instance.menuController = resourceProvider.get();
        // RemoteConfigManager goes into two fields: firebaseTracker here and firebaseConfig at the
        // end.
        instance.firebaseTracker = firebaseProvider.get();
        // databaseProvider also feeds queries below. Each get() call is separate, so
        // whether both fields share one instance depends on how the provider is scoped.
        instance.database = databaseProvider.get();
        // syncProvider also feeds MoviesFragment's router below. Each field gets its own get() call.
        instance.router = syncProvider.get();
        instance.filterRepository = settingsProvider.get();
        instance.queries = databaseProvider.get();
        ((MoviesFragment) instance).router = syncProvider.get();
        instance.filmsInteractor = sessionProvider.get();
        instance.movieRepository = preferencesProvider.get();
        instance.dataLoader = dataLoaderProvider.get();
        // Second read of firebaseProvider. As with the other repeated providers, whether
        // firebaseConfig and firebaseTracker share one object depends on how the provider is
        // scoped.
        instance.firebaseConfig = firebaseProvider.get();
    }
}
