/*
 * Lets ButterKnife bind a PhoneSettingsFragment by returning its unbinder, which performs the view
 * lookups.
 */
package com.tordaria.zabava.ui.settings.view;

import butterknife.Unbinder;

public final class PhoneSettingsFragment_ViewBinder implements butterknife.internal.ViewBinder<PhoneSettingsFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, PhoneSettingsFragment target, Object source) {
    return new PhoneSettingsFragmentUnbinder<>(target, finder, source);
  }
}
