/*
 * Butter Knife binder for SplashActivity: bind wraps the target, finder and source in a
 * SplashActivityViewBinding, which it returns as the Unbinder.
 */
package com.taltaria.quadenex.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashActivity_ViewBinder implements ViewBinder<SplashActivity> {
  @Override public Unbinder bind(Finder finder, SplashActivity target,
      Object source) {
    return new SplashActivityViewBinding<>(target, finder, source);
  }
}
