/*
 * Dagger members injector that fills a PurchasedTvSubscriptionsFragment from eight providers. The
 * factory method and the constructor only store the providers. injectMembers then hands them, one
 * per call, to the static helpers of BaseFragmentMembersInjector for the base fragment's members,
 * and finally to PresenterSupportFragmentMembersInjector for the presenter. The provider objects
 * themselves are passed on, not values taken from them.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import dagger.MembersInjector;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterSupportFragmentMembersInjector;
import com.tordaria.zabava.ui.purchases.tvsubscription.presenter.TvSubscriptionPresenter;
import com.tordaria.zabava.util.CallbackList;

import javax.inject.Provider;

public final class PurchasedTvSubscriptionsFragmentMembersInjector implements MembersInjector<PurchasedTvSubscriptionsFragment> {
	/**
	 * The field names do not follow the provided types. Read each provider by its type parameter
	 * and by the helper it reaches in injectMembers; for example, the PreferencesStore provider
	 * goes to injectSettings.
	 */
	private final Provider<PreferencesStore> contentProvider;
	private final Provider<DialogHelper> quadenexProvider;
	private final Provider<PreferenceStorage> apiProvider;
	private final Provider<CallbackList> resourcesProvider;
	private final Provider<AnalyticsTracker> billingProvider;
	private final Provider<AppRouter> routerProvider;
	private final Provider<RemoteConfigManager> firebaseProvider;
	private final Provider<TvSubscriptionPresenter> presenterProvider;

	public PurchasedTvSubscriptionsFragmentMembersInjector(Provider<PreferencesStore> contentProvider, Provider<DialogHelper> quadenexProvider, Provider<PreferenceStorage> apiProvider, Provider<CallbackList> resourcesProvider, Provider<AnalyticsTracker> billingProvider, Provider<AppRouter> routerProvider, Provider<RemoteConfigManager> firebaseProvider, Provider<TvSubscriptionPresenter> presenterProvider) {
		// These checks run only when Java assertions are enabled; otherwise a null provider is
		// stored without complaint.
		assert contentProvider != null;
		this.contentProvider = contentProvider;
		assert quadenexProvider != null;
		this.quadenexProvider = quadenexProvider;
		assert apiProvider != null;
		this.apiProvider = apiProvider;
		assert resourcesProvider != null;
		this.resourcesProvider = resourcesProvider;
		assert billingProvider != null;
		this.billingProvider = billingProvider;
		assert routerProvider != null;
		this.routerProvider = routerProvider;
		assert firebaseProvider != null;
		this.firebaseProvider = firebaseProvider;
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	/**
	 * Static factory equal to the constructor with the same argument order; every provider has a
	 * distinct type, so a swapped pair does not compile.
	 */
	public static MembersInjector<PurchasedTvSubscriptionsFragment> create(Provider<PreferencesStore> contentProvider, Provider<DialogHelper> quadenexProvider, Provider<PreferenceStorage> apiProvider, Provider<CallbackList> resourcesProvider, Provider<AnalyticsTracker> billingProvider, Provider<AppRouter> routerProvider, Provider<RemoteConfigManager> firebaseProvider, Provider<TvSubscriptionPresenter> presenterProvider) {
		return new PurchasedTvSubscriptionsFragmentMembersInjector(contentProvider, quadenexProvider, apiProvider, resourcesProvider, billingProvider, routerProvider, firebaseProvider, presenterProvider);
	}

	@Override
	public void injectMembers(PurchasedTvSubscriptionsFragment instance) {
		// A null fragment is rejected before any helper runs, so no member is partly injected.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// Base fragment members are injected first, in this fixed order, and the presenter
			// last.
			BaseFragmentMembersInjector.injectSettings(instance, contentProvider);
			BaseFragmentMembersInjector.injectNetworkState(instance, quadenexProvider);
			BaseFragmentMembersInjector.injectRepository(instance, apiProvider);
			BaseFragmentMembersInjector.injectRouter(instance, resourcesProvider);
			BaseFragmentMembersInjector.injectDownloadManager(instance, billingProvider);
			BaseFragmentMembersInjector.injectMenuController(instance, routerProvider);
			BaseFragmentMembersInjector.injectFirebaseTracker(instance, firebaseProvider);
			PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenterProvider);
		}
	}
}
