/*
 * Binds the tablet's blocking view, its two level spinners and its PIN button into a
 * TabletSettingsFragment after the base constructor binds the shared views. Unbind nulls these
 * four fields before the base class clears its own.
 */
package com.tordaria.zabava.ui.settings.view;

import android.widget.Button;
import android.widget.Spinner;

import com.tordaria.zabava.R;

/**
 * Binds the tablet spinners and PIN button on top of the shared settings views bound by
 * BaseSettingsFragmentUnbinder.
 */
public class TabletSettingsFragmentUnbinder<T extends TabletSettingsFragment> extends BaseSettingsFragmentUnbinder<T> {

  public TabletSettingsFragmentUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    super(target, finder, source);

    target.blockingLt = finder.findRequiredView(source, R.id.block, "field 'blockingLt'");
    // findRequiredViewAsType also casts the found view, so the layout's view with this id must be
    // a Spinner. The change_pin view must likewise be a Button.
    target.ageLimitsValue = finder.findRequiredViewAsType(source, R.id.age_limits_value, "field 'ageLimitsValue'", Spinner.class);
    target.accessLevelsValue = finder.findRequiredViewAsType(source, R.id.access_levels_value, "field 'accessLevelsValue'", Spinner.class);
    target.changePin = finder.findRequiredViewAsType(source, R.id.change_pin, "field 'changePin'", Button.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws on the missing target; the four fields are cleared before
    // super.unbind() runs.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.blockingLt = null;
    target.ageLimitsValue = null;
    target.accessLevelsValue = null;
    target.changePin = null;

    super.unbind();
  }
}
