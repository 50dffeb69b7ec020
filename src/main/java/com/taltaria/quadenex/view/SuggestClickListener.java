package com.taltaria.quadenex.view;

import android.view.View;

import com.taltaria.quadenex.database.model.SearchResult;

/**
 * Holds the anchor and item given at creation, so each suggestion needs its own listener. Clicks
 * go to onVodItemClick, which opens the programme of an EPG suggestion in the guide.
 */
final class SuggestClickListener implements View.OnClickListener {
  private final SearchSuggestView view;
  private final View anchor;
  private final SearchResult item;

  private SuggestClickListener(SearchSuggestView view, View anchor, SearchResult item) {
    this.view = view;
    this.anchor = anchor;
    this.item = item;
  }

  public static View.OnClickListener create(SearchSuggestView view, View anchor, SearchResult item) {
    return new SuggestClickListener(view, anchor, item);
  }

  @Override
  public void onClick(View v) {
    view.onVodItemClick(anchor, item, v);
  }
}
