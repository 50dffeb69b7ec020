/*
 * Builds an AppRouter through ActivityModule.providePresenter from seven providers: EpgNavigator,
 * QuadenexQueries, PreferenceStorage, DialogHelper, ActivityHolder, CallbackList and
 * FeedbackSender. Each get() resolves all seven and asks the module for a new router, and nothing
 * is cached here. The navigator, helper and holder types match what QuadenexServiceFactory,
 * GatewayFactory and ActivityHolderFactory produce.
 */
package com.tordaria.zabava.di.activity;

import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.util.CallbackList;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterFactory implements Factory<AppRouter> {
  private final ActivityModule module;
  private final Provider<EpgNavigator> navigatorProvider;
  private final Provider<QuadenexQueries> databaseProvider;
  private final Provider<PreferenceStorage> repositoryProvider;
  private final Provider<DialogHelper> helperProvider;
  /**
   * The holder is fetched at each get(). If this provider is an unscoped ActivityHolderFactory,
   * every router gets a brand-new holder, and the module's setActivity then updates only the
   * latest one.
   */
  private final Provider<ActivityHolder> holderProvider;
  /**
   * settingsProvider supplies the CallbackList and configProvider supplies the FeedbackSender. Go
   * by these types rather than the field names.
   */
  private final Provider<CallbackList> settingsProvider;
  private final Provider<FeedbackSender> configProvider;

  public PresenterFactory(
      ActivityModule module,
      Provider<EpgNavigator> navigatorProvider,
      Provider<QuadenexQueries> databaseProvider,
      Provider<PreferenceStorage> repositoryProvider,
      Provider<DialogHelper> helperProvider,
      Provider<ActivityHolder> holderProvider,
      Provider<CallbackList> settingsProvider,
      Provider<FeedbackSender> configProvider) {
    // The asserts check arguments only when assertions are enabled. Otherwise nulls surface on the
    // first providePresenter call.
    assert module != null;
    this.module = module;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert holderProvider != null;
    this.holderProvider = holderProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static Factory<AppRouter> create(
      ActivityModule module,
      Provider<EpgNavigator> navigatorProvider,
      Provider<QuadenexQueries> databaseProvider,
      Provider<PreferenceStorage> repositoryProvider,
      Provider<DialogHelper> helperProvider,
      Provider<ActivityHolder> holderProvider,
      Provider<CallbackList> settingsProvider,
      Provider<FeedbackSender> configProvider) {
    return new PresenterFactory(
        module,
        navigatorProvider,
        databaseProvider,
        repositoryProvider,
        helperProvider,
        holderProvider,
        settingsProvider,
        configProvider);
  }

  @Override
  public AppRouter get() {
    return providePresenter();
  }

  public AppRouter providePresenter() {
    // Values are passed in providePresenter's parameter order: navigator, queries, preference
    // storage, helper, holder, callback list, feedback sender. The module itself reorders them for
    // AppRouter. A null router throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providePresenter(
            navigatorProvider.get(),
            databaseProvider.get(),
            repositoryProvider.get(),
            helperProvider.get(),
            holderProvider.get(),
            settingsProvider.get(),
            configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
