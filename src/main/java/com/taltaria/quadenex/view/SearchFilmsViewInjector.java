/*
 * Sets the searchInteractor field of a SearchFilmsView from an EpgNavigator provider, fetching a
 * value on every injectMembers call and rejecting a null view with a NullPointerException.
 */
package com.taltaria.quadenex.view;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.taltaria.quadenex.util.EpgNavigator;

public final class SearchFilmsViewInjector implements MembersInjector<SearchFilmsView> {
  private final Provider<EpgNavigator> settingsProvider;

  public SearchFilmsViewInjector(Provider<EpgNavigator> settingsProvider) {
    // This check only takes effect when assertions are enabled.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SearchFilmsView> create(Provider<EpgNavigator> settingsProvider) {
    return new SearchFilmsViewInjector(settingsProvider);
  }

  @Override
  public void injectMembers(SearchFilmsView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The EpgNavigator from the provider is stored in the view's searchInteractor field.
    instance.searchInteractor = settingsProvider.get();
  }
}
