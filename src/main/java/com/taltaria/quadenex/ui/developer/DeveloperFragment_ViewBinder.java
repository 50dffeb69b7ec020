/*
 * ButterKnife view binder for DeveloperFragment: bind builds a DeveloperFragmentUnbinder, whose
 * constructor attaches the click listeners, and returns it so the caller can unbind later.
 */
package com.taltaria.quadenex.ui.developer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeveloperFragment_ViewBinder implements ViewBinder<DeveloperFragment> {
  @Override
  public Unbinder bind(Finder finder, DeveloperFragment target, Object source) {
    return new DeveloperFragmentUnbinder<>(target, finder, source);
  }
}
