/*
 * Entry point ButterKnife uses to bind UidEditFragment; constructing UidEditFragmentUnbinder does
 * the binding, and the returned object undoes it.
 */
package com.tordaria.zabava.ui.developer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UidEditFragment_ViewBinder implements ViewBinder<UidEditFragment> {
  @Override public Unbinder bind(Finder finder, UidEditFragment target,
      Object source) {
    return new UidEditFragmentUnbinder<>(target, finder, source);
  }
}
