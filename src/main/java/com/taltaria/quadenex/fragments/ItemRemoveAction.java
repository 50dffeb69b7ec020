package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.ProfileAction;

/**
 * Passes an emitted ProfileAction to processItemRemoveResponse; other types throw
 * ClassCastException.
 */
final class ItemRemoveAction implements rx.b.b_2 {
  private final MovieInfoFragment fragment;

  private ItemRemoveAction(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.b.b_2 create(MovieInfoFragment fragment) {
    return new ItemRemoveAction(fragment);
  }

  @Override
  public void a(Object o1) {
    fragment.processItemRemoveResponse((ProfileAction) o1);
  }
}
