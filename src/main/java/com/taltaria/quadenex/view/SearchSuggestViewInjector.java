package com.taltaria.quadenex.view;

import a.a_2;

import com.taltaria.quadenex.util.EpgNavigator;

/**
 * Sets the interactor field from the EpgNavigator provider. A null instance throws
 * NullPointerException before anything is assigned.
 */
public final class SearchSuggestViewInjector implements a_2<SearchSuggestView> {
  private final b.a.a_2<EpgNavigator> settingsProvider;

  public SearchSuggestViewInjector(b.a.a_2<EpgNavigator> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static a_2<SearchSuggestView> create(b.a.a_2<EpgNavigator> settingsProvider) {
    return new SearchSuggestViewInjector(settingsProvider);
  }

  @Override
  public void a(SearchSuggestView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.interactor = settingsProvider.b();
  }
}
