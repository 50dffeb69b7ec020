/*
 * RxJava error action that casts its argument to Throwable and hands it to
 * HomeFragment.onPromoError; any non-Throwable argument throws ClassCastException.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

final class HomeFragmentErrorHandler implements Action1 {
  private final HomeFragment fragment;

  private HomeFragmentErrorHandler(final HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final HomeFragment fragment) {
    return new HomeFragmentErrorHandler(fragment);
  }

  @Override
  public void call(final Object throwable) {
    fragment.onPromoError((Throwable) throwable);
  }
}
