/*
 * Rx mapping function bound to a single MovieInfoFragment. Whatever toAdapterItems returns is
 * passed downstream unchanged, and the class adds no logic of its own.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

/**
 * Maps an emitted List through toAdapterItems; other types throw ClassCastException.
 */
final class ListTransformFunc implements rx.functions.Func1 {
  private final MovieInfoFragment fragment;

  private ListTransformFunc(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Func1 create(MovieInfoFragment fragment) {
    return new ListTransformFunc(fragment);
  }

  @Override
  public Object call(Object o1) {
    return fragment.toAdapterItems((List) o1);
  }
}
