/*
 * Action1 that casts each emitted value to a raw List and passes it to HomeFragment.showMovies;
 * element types are not checked here.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

import rx.functions.Action1;

final class HomeFragmentFourthListListener implements Action1 {
  private final HomeFragment fragment;

  private HomeFragmentFourthListListener(final HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final HomeFragment fragment) {
    return new HomeFragmentFourthListListener(fragment);
  }

  @Override
  public void call(final Object items) {
    fragment.showMovies((List) items);
  }
}
