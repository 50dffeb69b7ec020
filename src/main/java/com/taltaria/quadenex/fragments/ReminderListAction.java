/*
 * Rx callback bound to a single MovieInfoFragment and built only through create, since the
 * constructor is private. It holds no state beyond the fragment reference, so one instance can
 * serve repeated emissions.
 */
package com.taltaria.quadenex.fragments;

import java.util.ArrayList;

/**
 * Passes an emitted ArrayList to onGenresLoaded; other types throw
 * ClassCastException.
 */
final class ReminderListAction implements rx.functions.Action1 {
  private final MovieInfoFragment fragment;

  private ReminderListAction(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(MovieInfoFragment fragment) {
    return new ReminderListAction(fragment);
  }

  @Override
  public void call(Object o1) {
    fragment.onGenresLoaded((ArrayList) o1);
  }
}
