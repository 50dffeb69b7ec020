package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.ProfileAction;

/**
 * Passes an emitted ProfileAction to processItemLoadResponse; other types throw
 * ClassCastException.
 */
final class ItemLoadAction implements rx.b.b_2 {
  private final MovieInfoFragment fragment;

  private ItemLoadAction(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.b.b_2 create(MovieInfoFragment fragment) {
    return new ItemLoadAction(fragment);
  }

  @Override
  public void a(Object o1) {
    fragment.processItemLoadResponse((ProfileAction) o1);
  }
}
