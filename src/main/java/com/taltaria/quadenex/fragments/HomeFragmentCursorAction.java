package com.taltaria.quadenex.fragments;

import android.database.Cursor;

/**
 * Keeps the cursor given at creation and passes it, with the argument cast to rx.Subscriber, to
 * HomeFragment.fetchPromoItems.
 */
final class HomeFragmentCursorAction implements rx.Observable.OnSubscribe {
  private final HomeFragment fragment;
  private final Cursor cursor;

  private HomeFragmentCursorAction(final HomeFragment fragment,
      final Cursor cursor
  ) {
    this.fragment = fragment;
    this.cursor = cursor;
  }

  public static rx.Observable.OnSubscribe create(final HomeFragment fragment,
      final Cursor cursor
  ) {
    return new HomeFragmentCursorAction(fragment, cursor);
  }

  @Override
  public void call(final Object subscriber) {
    fragment.fetchPromoItems(cursor, (rx.Subscriber) subscriber);
  }
}
