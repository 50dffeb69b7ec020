/*
 * Fills the injected fields of a FilterTabFragment from eight providers given to create() or the
 * constructor. injectMembers() hands each provider to a static helper. The first seven go to
 * BaseFragmentMembersInjector for the base fragment fields, and the FilterAdapter provider goes to
 * PresenterFragmentMembersInjector as the presenter. The providers sit in final fields and are
 * only read after construction.
 */
package com.tordaria.zabava.ui.filter.view;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterFragmentMembersInjector;
import com.tordaria.zabava.ui.filter.presenter.FilterAdapter;
import com.tordaria.zabava.util.CallbackList;

public final class FilterTabFragmentInjector implements MembersInjector<FilterTabFragment> {
  private final Provider<PreferencesStore> userService;

  private final Provider<DialogHelper> settingsStore;

  private final Provider<PreferenceStorage> channelRepository;

  private final Provider<CallbackList> userPreferences;

  private final Provider<AnalyticsTracker> streamApi;

  private final Provider<AppRouter> navigator;

  private final Provider<RemoteConfigManager> analytics;

  private final Provider<FilterAdapter> filterRepository;

  public FilterTabFragmentInjector(Provider<PreferencesStore> userService,
      Provider<DialogHelper> settingsStore, Provider<PreferenceStorage> channelRepository,
      Provider<CallbackList> userPreferences, Provider<AnalyticsTracker> streamApi,
      Provider<AppRouter> navigator, Provider<RemoteConfigManager> analytics,
      Provider<FilterAdapter> filterRepository) {
    // These checks take effect only when assertions are enabled; with them off, a null provider is
    // stored unchecked.
    assert userService != null;
    this.userService = userService;
    assert settingsStore != null;
    this.settingsStore = settingsStore;
    assert channelRepository != null;
    this.channelRepository = channelRepository;
    assert userPreferences != null;
    this.userPreferences = userPreferences;
    assert streamApi != null;
    this.streamApi = streamApi;
    assert navigator != null;
    this.navigator = navigator;
    assert analytics != null;
    this.analytics = analytics;
    assert filterRepository != null;
    this.filterRepository = filterRepository;
  }

  /**
   * Static factory that builds the same injector as the constructor, with the arguments in the
   * constructor's order.
   */
  public static MembersInjector<FilterTabFragment> create(
      Provider<PreferencesStore> userService,
      Provider<DialogHelper> settingsStore,
      Provider<PreferenceStorage> channelRepository,
      Provider<CallbackList> userPreferences,
      Provider<AnalyticsTracker> streamApi,
      Provider<AppRouter> navigator,
      Provider<RemoteConfigManager> analytics,
      Provider<FilterAdapter> filterRepository) {
    return new FilterTabFragmentInjector(
        userService,
        settingsStore,
        channelRepository,
        userPreferences,
        streamApi,
        navigator,
        analytics,
        filterRepository);
  }

  @Override
  public void injectMembers(FilterTabFragment instance) {
    // A null fragment is rejected before any provider is handed out.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider goes to the helper whose position matches its constructor position; the field
    // name does not pick the target. For example, userService, a PreferencesStore provider, feeds
    // injectSettings.
    BaseFragmentMembersInjector.injectSettings(instance, userService);
    BaseFragmentMembersInjector.injectNetworkState(instance, settingsStore);
    BaseFragmentMembersInjector.injectRepository(instance, channelRepository);
    BaseFragmentMembersInjector.injectRouter(instance, userPreferences);
    BaseFragmentMembersInjector.injectDownloadManager(instance, streamApi);
    BaseFragmentMembersInjector.injectMenuController(instance, navigator);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, analytics);
    // The presenter is injected last, after all the base fragment fields.
    PresenterFragmentMembersInjector.injectPresenter(instance, filterRepository);
  }
}
