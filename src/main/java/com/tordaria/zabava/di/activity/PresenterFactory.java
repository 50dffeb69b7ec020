package com.tordaria.zabava.di.activity;

import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.util.CallbackList;

/**
 * Builds an AppRouter through ActivityModule.providePresenter. Nothing is cached, so every request
 * builds a new router.
 */
public final class PresenterFactory implements a.a.b_2<AppRouter> {
  private final ActivityModule module;
  private final b.a.a_2<EpgNavigator> navigatorProvider;
  private final b.a.a_2<QuadenexQueries> databaseProvider;
  private final b.a.a_2<PreferenceStorage> repositoryProvider;
  private final b.a.a_2<DialogHelper> helperProvider;
  private final b.a.a_2<ActivityHolder> holderProvider;
  private final b.a.a_2<CallbackList> settingsProvider;
  private final b.a.a_2<FeedbackSender> configProvider;

  public PresenterFactory(
      ActivityModule module,
      b.a.a_2<EpgNavigator> navigatorProvider,
      b.a.a_2<QuadenexQueries> databaseProvider,
      b.a.a_2<PreferenceStorage> repositoryProvider,
      b.a.a_2<DialogHelper> helperProvider,
      b.a.a_2<ActivityHolder> holderProvider,
      b.a.a_2<CallbackList> settingsProvider,
      b.a.a_2<FeedbackSender> configProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails on the first request instead.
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

  public static a.a.b_2<AppRouter> create(
      ActivityModule module,
      b.a.a_2<EpgNavigator> navigatorProvider,
      b.a.a_2<QuadenexQueries> databaseProvider,
      b.a.a_2<PreferenceStorage> repositoryProvider,
      b.a.a_2<DialogHelper> helperProvider,
      b.a.a_2<ActivityHolder> holderProvider,
      b.a.a_2<CallbackList> settingsProvider,
      b.a.a_2<FeedbackSender> configProvider) {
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
  public AppRouter b() {
    return providePresenter();
  }

  /**
   * Arguments follow providePresenter's order: navigator, database, repository, helper, holder,
   * settings, config. Every provider is asked again on each call.
   */
  public AppRouter providePresenter() {
    return a.a.c_2.a(
        module.providePresenter(
            navigatorProvider.b(),
            databaseProvider.b(),
            repositoryProvider.b(),
            helperProvider.b(),
            holderProvider.b(),
            settingsProvider.b(),
            configProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
