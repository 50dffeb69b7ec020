/*
 * Rx error callback bound to a single MovieInfoFragment instance. The constructor is private, so
 * instances come only from the static create factory.
 */
package com.taltaria.quadenex.fragments;

/**
 * Passes a Throwable to onMediaPositionsSyncError; other types throw ClassCastException.
 */
final class ErrorAction implements rx.functions.Action1 {
  private final MovieInfoFragment fragment;

  private ErrorAction(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(MovieInfoFragment fragment) {
    return new ErrorAction(fragment);
  }

  @Override
  public void call(Object o1) {
    fragment.onMediaPositionsSyncError((java.lang.Throwable) o1);
  }
}
