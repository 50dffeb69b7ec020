package com.tordaria.zabava.ui.settings.view;

import butterknife.Unbinder;

/**
 * Creates the unbinder that fills this fragment's bound view fields.
 */
public final class PhoneSettingsFragment_ViewBinder implements butterknife.a.d_2<PhoneSettingsFragment> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, PhoneSettingsFragment target, Object source) {
    return new PhoneSettingsFragmentUnbinder<>(target, finder, source);
  }
}
