/*
 * Lets ButterKnife bind a TabletSettingsFragment by returning its unbinder, which performs the
 * view lookups.
 */
package com.tordaria.zabava.ui.settings.view;

import butterknife.Unbinder;

public final class TabletSettingsFragment_ViewBinder implements butterknife.internal.ViewBinder<TabletSettingsFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, TabletSettingsFragment target, Object source) {
    return new TabletSettingsFragmentUnbinder<>(target, finder, source);
  }
}
