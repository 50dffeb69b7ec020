/*
 * Rx callback bound to a single MovieInfoFragment and built only through create, since the
 * constructor is private. It holds no state beyond the fragment reference, so one instance can
 * serve repeated emissions.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.ProfileAction;

/**
 * Passes an emitted ProfileAction to onMediaPositionReceived; other types throw
 * ClassCastException.
 */
final class ItemLoadAction implements rx.functions.Action1 {
  private final MovieInfoFragment fragment;

  private ItemLoadAction(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(MovieInfoFragment fragment) {
    return new ItemLoadAction(fragment);
  }

  @Override
  public void call(Object o1) {
    fragment.onMediaPositionReceived((ProfileAction) o1);
  }
}
