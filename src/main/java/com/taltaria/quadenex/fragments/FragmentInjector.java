/*
 * Fills MovieInfoFragment's injectable fields for Dagger. The constructor stores fifteen
 * providers, and each injectMembers call asks every provider for one value and writes it into one
 * fragment field. Providers and fields are paired by their position in injectMembers, not by name,
 * so that method is the only place that shows which provider feeds which field. Nothing is cached
 * between calls, so every injection calls get() on all fifteen providers again.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.content.ContentRepository;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.util.CallbackList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentInjector implements MembersInjector<MovieInfoFragment> {
	/**
	 * Provider names do not follow the types they supply. For example, userDataProvider yields
	 * PreferencesStore for appSettings and menuProvider yields MediaPositionRepository for
	 * mediaPositionsRepository, so adding a dependency means editing the fields, constructor,
	 * create and injectMembers together.
	 */
	private final Provider<PreferencesStore> userDataProvider;
	private final Provider<DialogHelper> networkProvider;
	private final Provider<PreferenceStorage> analyticsProvider;
	private final Provider<CallbackList> billingProvider;
	private final Provider<AnalyticsTracker> preferencesProvider;
	private final Provider<AppRouter> notifierProvider;
	private final Provider<RemoteConfigManager> firebaseProvider;
	private final Provider<QuadenexQueries> databaseProvider;
	private final Provider<QuadenexApi> apiProvider;
	private final Provider<EpgNavigator> mediaProvider;
	private final Provider<PurchaseManager> sessionProvider;
	private final Provider<FeedbackSender> routerProvider;
	private final Provider<MediaPositionRepository> menuProvider;
	private final Provider<MovieRepository> contentProvider;
	private final Provider<ContentRepository> profileProvider;

	public FragmentInjector( Provider<PreferencesStore> userDataProvider, Provider<DialogHelper> networkProvider, Provider<PreferenceStorage> analyticsProvider, Provider<CallbackList> billingProvider, Provider<AnalyticsTracker> preferencesProvider, Provider<AppRouter> notifierProvider, Provider<RemoteConfigManager> firebaseProvider, Provider<QuadenexQueries> databaseProvider, Provider<QuadenexApi> apiProvider, Provider<EpgNavigator> mediaProvider, Provider<PurchaseManager> sessionProvider, Provider<FeedbackSender> routerProvider, Provider<MediaPositionRepository> menuProvider, Provider<MovieRepository> contentProvider, Provider<ContentRepository> profileProvider ) {
		// These asserts run only when Java assertions are enabled. Otherwise a null provider is
		// stored and shows up as a NullPointerException at its get() call in injectMembers.
		assert userDataProvider != null;
		this.userDataProvider = userDataProvider;
		assert networkProvider != null;
		this.networkProvider = networkProvider;
		assert analyticsProvider != null;
		this.analyticsProvider = analyticsProvider;
		assert billingProvider != null;
		this.billingProvider = billingProvider;
		assert preferencesProvider != null;
		this.preferencesProvider = preferencesProvider;
		assert notifierProvider != null;
		this.notifierProvider = notifierProvider;
		assert firebaseProvider != null;
		this.firebaseProvider = firebaseProvider;
		assert databaseProvider != null;
		this.databaseProvider = databaseProvider;
		assert apiProvider != null;
		this.apiProvider = apiProvider;
		assert mediaProvider != null;
		this.mediaProvider = mediaProvider;
		assert sessionProvider != null;
		this.sessionProvider = sessionProvider;
		assert routerProvider != null;
		this.routerProvider = routerProvider;
		assert menuProvider != null;
		this.menuProvider = menuProvider;
		assert contentProvider != null;
		this.contentProvider = contentProvider;
		assert profileProvider != null;
		this.profileProvider = profileProvider;
	}

	/**
	 * The parameter order matches the constructor, and every provider has a distinct type
	 * argument, so a misordered argument fails to compile.
	 */
	public static MembersInjector<MovieInfoFragment> create( Provider<PreferencesStore> userDataProvider, Provider<DialogHelper> networkProvider, Provider<PreferenceStorage> analyticsProvider, Provider<CallbackList> billingProvider, Provider<AnalyticsTracker> preferencesProvider, Provider<AppRouter> notifierProvider, Provider<RemoteConfigManager> firebaseProvider, Provider<QuadenexQueries> databaseProvider, Provider<QuadenexApi> apiProvider, Provider<EpgNavigator> mediaProvider, Provider<PurchaseManager> sessionProvider, Provider<FeedbackSender> routerProvider, Provider<MediaPositionRepository> menuProvider, Provider<MovieRepository> contentProvider, Provider<ContentRepository> profileProvider	) {
		return ( new FragmentInjector( userDataProvider, networkProvider, analyticsProvider, billingProvider, preferencesProvider, notifierProvider, firebaseProvider, databaseProvider, apiProvider, mediaProvider, sessionProvider, routerProvider, menuProvider, contentProvider, profileProvider ) );
	}

	@Override
	public void injectMembers( MovieInfoFragment fragment ) {
	// This check runs before any get(), so a null fragment leaves every provider unused.
	if (fragment == null) {
	  throw new NullPointerException("Cannot inject members into a null reference");
	}
	// Each get() is called exactly once per injection, and whether it returns a fresh or a shared
	// object depends on how the provider is bound.
	fragment.appSettings = userDataProvider.get();
	fragment.networkState = networkProvider.get();
	// contentRepository receives the PreferenceStorage from analyticsProvider, so match by type,
	// not by name.
	fragment.contentRepository = analyticsProvider.get();
	((BaseFragment) fragment).router = billingProvider.get();
	fragment.downloadManager = preferencesProvider.get();
	fragment.menuController = notifierProvider.get();
	fragment.firebaseTracker = firebaseProvider.get();
	fragment.database = databaseProvider.get();
	fragment.apiService = apiProvider.get();
	// Without a cast, router is resolved against MovieInfoFragment, while the cast line before
	// downloadManager looks router up in BaseFragment's declaration. If MovieInfoFragment declares
	// its own router, the two writes set different fields; otherwise this write replaces the
	// CallbackList value.
	fragment.router = mediaProvider.get();
	fragment.purchaseManager = sessionProvider.get();
	fragment.reportSender = routerProvider.get();
	fragment.mediaPositionsRepository = menuProvider.get();
	fragment.movieRepository = contentProvider.get();
	fragment.genres = profileProvider.get();
	}
}
