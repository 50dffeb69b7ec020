/*
 * The ButterKnife ViewBinder for MultiScreenFragment. bind does the view lookups through a new
 * MultiScreenFragmentUnbinder and returns it for later clearing.
 */
package com.tordaria.zabava.ui.multiscreen.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MultiScreenFragment_ViewBinder implements ViewBinder<MultiScreenFragment> {
  @Override
  public Unbinder bind(Finder finder, MultiScreenFragment target, Object source) {
    return new MultiScreenFragmentUnbinder<>(target, finder, source);
  }
}
