package com.taltaria.quadenex.fragments;

import android.database.Cursor;

/**
 * Keeps the cursor given at creation and passes it, with the argument cast to rx.i, to
 * HomeFragment.fetchPromoItems.
 */
final class HomeFragmentCursorAction implements rx.c_2.a_2 {
  private final HomeFragment fragment;
  private final Cursor cursor;

  private HomeFragmentCursorAction(final HomeFragment fragment,
      final Cursor cursor
  ) {
    this.fragment = fragment;
    this.cursor = cursor;
  }

  public static rx.c_2.a_2 create(final HomeFragment fragment,
      final Cursor cursor
  ) {
    return new HomeFragmentCursorAction(fragment, cursor);
  }

  @Override
  public void a(final Object subscriber) {
    fragment.fetchPromoItems(cursor, (rx.i) subscriber);
  }
}
