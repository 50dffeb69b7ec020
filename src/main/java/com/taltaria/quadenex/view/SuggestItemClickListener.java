package com.taltaria.quadenex.view;

import android.view.View;

import com.taltaria.quadenex.database.model.SearchResult;

/**
 * Like SuggestClickListener, but it routes to onEpgItemClick, which opens the film of a VOD
 * suggestion. The stored anchor and item are
 * passed along with the clicked view.
 */
final class SuggestItemClickListener implements View.OnClickListener {
  private final SearchSuggestView view;
  private final View anchor;
  private final SearchResult item;

  private SuggestItemClickListener(SearchSuggestView view, View anchor, SearchResult item) {
    this.view = view;
    this.anchor = anchor;
    this.item = item;
  }

  public static View.OnClickListener create(SearchSuggestView view, View anchor, SearchResult item) {
    return new SuggestItemClickListener(view, anchor, item);
  }

  @Override
  public void onClick(View v) {
    view.onEpgItemClick(anchor, item, v);
  }
}
