package com.taltaria.quadenex.view;

import a.a_2;

import com.taltaria.quadenex.util.EpgNavigator;

/**
 * Sets searchInteractor from the EpgNavigator provider. A null instance throws
 * NullPointerException, and a null provider is caught only with assertions enabled.
 */
public final class SearchFilmsViewInjector implements a_2<SearchFilmsView> {
  private final b.a.a_2<EpgNavigator> settingsProvider;

  public SearchFilmsViewInjector(b.a.a_2<EpgNavigator> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static a_2<SearchFilmsView> create(b.a.a_2<EpgNavigator> settingsProvider) {
    return new SearchFilmsViewInjector(settingsProvider);
  }

  @Override
  public void a(SearchFilmsView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.searchInteractor = settingsProvider.b();
  }
}
