/*
 * Binds a PhoneActivity's views by returning a new PhoneActivityViewBinding built from the given
 * target, finder and source as its Unbinder.
 */
package com.taltaria.quadenex.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneActivity_ViewBinder implements ViewBinder<PhoneActivity> {
  @Override public Unbinder bind(Finder finder, PhoneActivity target,
      Object source) {
    return new PhoneActivityViewBinding<>(target, finder, source);
  }
}
