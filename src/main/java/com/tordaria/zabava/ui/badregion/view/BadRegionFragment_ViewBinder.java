/*
 * ButterKnife view binder for BadRegionFragment: bind returns a new BadRegionFragmentBinding,
 * whose unbind later clears the fields it filled.
 */
package com.tordaria.zabava.ui.badregion.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BadRegionFragment_ViewBinder implements ViewBinder<BadRegionFragment> {
  @Override
  public Unbinder bind(Finder finder, BadRegionFragment target, Object source) {
    return new BadRegionFragmentBinding<>(target, finder, source);
  }
}
