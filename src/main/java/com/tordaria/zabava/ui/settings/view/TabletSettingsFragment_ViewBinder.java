package com.tordaria.zabava.ui.settings.view;

import butterknife.Unbinder;

/**
 * Creates the unbinder that fills this fragment's bound view fields.
 */
public final class TabletSettingsFragment_ViewBinder implements butterknife.a.d_2<TabletSettingsFragment> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, TabletSettingsFragment target, Object source) {
    return new TabletSettingsFragmentUnbinder<>(target, finder, source);
  }
}
