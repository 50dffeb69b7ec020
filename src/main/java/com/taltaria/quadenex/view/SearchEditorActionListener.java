/*
 * Forwards editor actions to onEditorAction of the stored SearchFilmsView and returns its boolean,
 * which under TextView's contract tells the framework whether the action was handled.
 */
package com.taltaria.quadenex.view;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
  private final SearchFilmsView searchFilms;

  private SearchEditorActionListener(SearchFilmsView searchFilms) {
    this.searchFilms = searchFilms;
  }

  public static TextView.OnEditorActionListener create(SearchFilmsView searchFilms) {
    return new SearchEditorActionListener(searchFilms);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    return searchFilms.onEditorAction(v, actionId, event);
  }
}
