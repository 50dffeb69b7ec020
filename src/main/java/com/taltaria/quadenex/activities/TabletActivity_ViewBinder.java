/*
 * ButterKnife ViewBinder for TabletActivity. bind builds a TabletActivityViewBinding from target,
 * finder and source and returns it as the Unbinder.
 */
package com.taltaria.quadenex.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabletActivity_ViewBinder implements ViewBinder<TabletActivity> {
  @Override public Unbinder bind(Finder finder, TabletActivity target,
      Object source) {
    return new TabletActivityViewBinding<>(target, finder, source);
  }
}
