/*
 * Single shared focus listener that forwards every focus change to the static
 * SearchFilmsView.onFocusChange, so it holds no reference to any view.
 */
package com.taltaria.quadenex.view;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
  private static final SearchFocusListener INSTANCE = new SearchFocusListener();

  private SearchFocusListener() {}

  public static View.OnFocusChangeListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    SearchFilmsView.onFocusChange(v, hasFocus);
  }
}
