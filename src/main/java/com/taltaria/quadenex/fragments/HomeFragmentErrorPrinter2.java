/*
 * Shared Action1 that casts its argument to Throwable and prints its stack trace; getInstance
 * always returns one static instance.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

final class HomeFragmentErrorPrinter2 implements Action1 {
  private final static HomeFragmentErrorPrinter2 INSTANCE = new HomeFragmentErrorPrinter2();

  private HomeFragmentErrorPrinter2() {

  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(final Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }
}
