/*
 * Stateless Func1 that maps a Throwable to whatever HomeFragment.emptyList returns; getInstance
 * always returns one shared instance.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Func1;

final class HomeFragmentErrorMapper implements Func1 {
  private final static HomeFragmentErrorMapper INSTANCE = new HomeFragmentErrorMapper();

  private HomeFragmentErrorMapper() {

  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(final Object throwable) {
    return HomeFragment.emptyList((Throwable) throwable);
  }
}
