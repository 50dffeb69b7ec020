/*
 * Entry point ButterKnife uses to bind DevInfoFragment; it leaves all the work to
 * DevInfoFragmentUnbinder's constructor and returns that object for later unbinding.
 */
package com.tordaria.zabava.ui.developer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DevInfoFragment_ViewBinder implements ViewBinder<DevInfoFragment> {
  @Override public Unbinder bind(Finder finder, DevInfoFragment target,
      Object source) {
    return new DevInfoFragmentUnbinder<>(target, finder, source);
  }
}
