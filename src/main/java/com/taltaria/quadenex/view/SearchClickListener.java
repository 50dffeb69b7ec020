/*
 * Click listener tied to one SearchFilmsView that forwards each click to its onSearchClick,
 * passing along the clicked view.
 */
package com.taltaria.quadenex.view;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
  private final SearchFilmsView searchFilms;

  private SearchClickListener(SearchFilmsView searchFilms) {
    this.searchFilms = searchFilms;
  }

  public static View.OnClickListener create(SearchFilmsView searchFilms) {
    return new SearchClickListener(searchFilms);
  }

  @Override
  public void onClick(View v) {
    searchFilms.onSearchClick(v);
  }
}
