/*
 * Wraps a deferred call to FilterTabFragment.scrollAndSelect with a fixed position and tab type so
 * it can be posted as a Runnable. All three values are captured in create() and never change
 * afterwards.
 */
package com.tordaria.zabava.ui.filter.view;

final class FilterTabRunnable implements Runnable {
  private final FilterTabFragment fragment;

  private final int position;

  private final FilterFragment.FilterTabType tabType;

  private FilterTabRunnable(FilterTabFragment fragment, int position, FilterFragment.FilterTabType tabType) {
    this.fragment = fragment;
    this.position = position;
    this.tabType = tabType;
  }

  public static Runnable create(FilterTabFragment fragment, int position, FilterFragment.FilterTabType tabType) {
    return new FilterTabRunnable(fragment, position, tabType);
  }

  @Override
  public void run() {
    fragment.scrollAndSelect(position, tabType);
  }
}
