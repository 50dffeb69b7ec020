/*
 * Rx no-argument callback bound to a single MovieInfoFragment that calls onMediaPositionsLoaded
 * every time it runs.
 */
package com.taltaria.quadenex.fragments;

final class RefreshAction implements rx.functions.Action0 {
  private final MovieInfoFragment fragment;

  private RefreshAction(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action0 create(MovieInfoFragment fragment) {
    return new RefreshAction(fragment);
  }

  @Override
  public void call() {
    fragment.onMediaPositionsLoaded();
  }
}
