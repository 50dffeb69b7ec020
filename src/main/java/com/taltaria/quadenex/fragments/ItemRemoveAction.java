/*
 * Rx callback bound to a single MovieInfoFragment and built only through create, since the
 * constructor is private. It holds no state beyond the fragment reference, so one instance can
 * serve repeated emissions.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.ProfileAction;

/**
 * Passes an emitted ProfileAction to checkMobileInternetDialog; other types throw
 * ClassCastException.
 */
final class ItemRemoveAction implements rx.functions.Action1 {
  private final MovieInfoFragment fragment;

  private ItemRemoveAction(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(MovieInfoFragment fragment) {
    return new ItemRemoveAction(fragment);
  }

  @Override
  public void call(Object o1) {
    fragment.checkMobileInternetDialog((ProfileAction) o1);
  }
}
