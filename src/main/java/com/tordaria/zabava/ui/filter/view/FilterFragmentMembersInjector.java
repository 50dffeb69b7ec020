/*
 * Fills the injected fields of a FilterFragment from eight providers. The constructor, or the
 * equivalent static create factory, stores the providers. injectMembers then hands the first seven
 * to static methods of BaseFragmentMembersInjector, one provider to each method, and the last to
 * PresenterFragmentMembersInjector. Each provider is matched to its target method by position, so
 * the constructor order and the injectMembers calls must change together.
 */
package com.tordaria.zabava.ui.filter.view;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterFragmentMembersInjector;
import com.tordaria.zabava.ui.filter.presenter.FilterPresenter;
import com.tordaria.zabava.util.CallbackList;

public final class FilterFragmentMembersInjector implements MembersInjector<FilterFragment> {
  /**
   * The field names are matched only by position to the helper calls in injectMembers; the
   * provider's type decides what it supplies.
   */
  private final Provider<PreferencesStore> apiProvider;

  private final Provider<DialogHelper> cacheProvider;

  private final Provider<PreferenceStorage> loaderProvider;

  private final Provider<CallbackList> preferencesProvider;

  private final Provider<AnalyticsTracker> storageProvider;

  private final Provider<AppRouter> routerProvider;

  private final Provider<RemoteConfigManager> analyticsProvider;

  private final Provider<FilterPresenter> filterPresenterProvider;

  public FilterFragmentMembersInjector(
      Provider<PreferencesStore> apiProvider,
      Provider<DialogHelper> cacheProvider,
      Provider<PreferenceStorage> loaderProvider,
      Provider<CallbackList> preferencesProvider,
      Provider<AnalyticsTracker> storageProvider,
      Provider<AppRouter> routerProvider,
      Provider<RemoteConfigManager> analyticsProvider,
      Provider<FilterPresenter> filterPresenterProvider) {
    // These asserts run only when Java assertions are enabled; without them, a null provider is
    // stored and fails only when injectMembers uses it.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert filterPresenterProvider != null;
    this.filterPresenterProvider = filterPresenterProvider;
  }

  /**
   * Returns a new injector with the providers passed in the same order as the constructor takes
   * them.
   */
  public static MembersInjector<FilterFragment> create(
      Provider<PreferencesStore> apiProvider,
      Provider<DialogHelper> cacheProvider,
      Provider<PreferenceStorage> loaderProvider,
      Provider<CallbackList> preferencesProvider,
      Provider<AnalyticsTracker> storageProvider,
      Provider<AppRouter> routerProvider,
      Provider<RemoteConfigManager> analyticsProvider,
      Provider<FilterPresenter> filterPresenterProvider) {
    return new FilterFragmentMembersInjector(
        apiProvider,
        cacheProvider,
        loaderProvider,
        preferencesProvider,
        storageProvider,
        routerProvider,
        analyticsProvider,
        filterPresenterProvider);
  }

  @Override
  public void injectMembers(FilterFragment instance) {
    // A null instance fails here with a clear message instead of inside one of the helper calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base fragment fields are injected first, and the presenter is injected last.
    BaseFragmentMembersInjector.injectSettings(instance, apiProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, cacheProvider);
    BaseFragmentMembersInjector.injectRepository(instance, loaderProvider);
    BaseFragmentMembersInjector.injectRouter(instance, preferencesProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, storageProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, routerProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, analyticsProvider);
    PresenterFragmentMembersInjector.injectPresenter(instance, filterPresenterProvider);
  }
}
