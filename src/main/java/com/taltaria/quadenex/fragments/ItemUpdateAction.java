/*
 * Rx callback bound to a single MovieInfoFragment and built only through create, since the
 * constructor is private. It keeps no state of its own beyond that fragment reference.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.Movie2;

/**
 * Passes an emitted Movie2 to onMovieLoaded; other types throw ClassCastException.
 */
final class ItemUpdateAction implements rx.functions.Action1 {
  private final MovieInfoFragment fragment;

  private ItemUpdateAction(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(MovieInfoFragment fragment) {
    return new ItemUpdateAction(fragment);
  }

  @Override
  public void call(Object o1) {
    fragment.onMovieLoaded((Movie2) o1);
  }
}
