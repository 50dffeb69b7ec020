package com.taltaria.quadenex.fragments;

/**
 * Takes no argument and calls onMediaPositionsLoaded on the held fragment.
 */
final class RefreshAction implements rx.b.a_2 {
  private final MovieInfoFragment fragment;

  private RefreshAction(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.b.a_2 create(MovieInfoFragment fragment) {
    return new RefreshAction(fragment);
  }

  @Override
  public void a() {
    fragment.onMediaPositionsLoaded();
  }
}
