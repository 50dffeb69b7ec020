/*
 * Runnable that calls HomeFragment.scrollPromoToStart when run; instances are built only through
 * create.
 */
package com.taltaria.quadenex.fragments;

final class HomeFragmentRefreshTask implements Runnable {
  private final HomeFragment fragment;

  private HomeFragmentRefreshTask(final HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final HomeFragment fragment) {
    return new HomeFragmentRefreshTask(fragment);
  }

  @Override
  public void run() {
    fragment.scrollPromoToStart();
  }
}
