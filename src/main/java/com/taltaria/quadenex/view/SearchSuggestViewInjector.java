/*
 * Sets the interactor field of a SearchSuggestView from an EpgNavigator provider, fetching a fresh
 * value on every injectMembers call and rejecting a null view with a NullPointerException.
 */
package com.taltaria.quadenex.view;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.taltaria.quadenex.util.EpgNavigator;

public final class SearchSuggestViewInjector implements MembersInjector<SearchSuggestView> {
  private final Provider<EpgNavigator> settingsProvider;

  public SearchSuggestViewInjector(Provider<EpgNavigator> settingsProvider) {
    assert settingsProvider != null;
    // This check only takes effect when assertions are enabled.
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SearchSuggestView> create(Provider<EpgNavigator> settingsProvider) {
    return new SearchSuggestViewInjector(settingsProvider);
  }

  @Override
  public void injectMembers(SearchSuggestView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes straight to the view's interactor field, so that field must stay visible within this
    // package.
    instance.interactor = settingsProvider.get();
  }
}
