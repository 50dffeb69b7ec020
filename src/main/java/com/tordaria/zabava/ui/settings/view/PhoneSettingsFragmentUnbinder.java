/*
 * Binds five views of a PhoneSettingsFragment by resource id into its fields after the base
 * constructor binds the shared views. On unbind it nulls those five fields and then passes the
 * call to the base class.
 */
package com.tordaria.zabava.ui.settings.view;

import android.widget.TextView;

import com.tordaria.zabava.R;

/**
 * Binds the phone rows on top of the shared settings views bound by BaseSettingsFragmentUnbinder.
 */
public class PhoneSettingsFragmentUnbinder<T extends PhoneSettingsFragment> extends BaseSettingsFragmentUnbinder<T> {

  public PhoneSettingsFragmentUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    super(target, finder, source);

    // The quoted field name goes into the error that findRequiredView raises when source has no
    // view with that id.
    target.valueAgeLimit = finder.findRequiredViewAsType(source, R.id.value_age_limit, "field 'valueAgeLimit'", TextView.class);
    target.valueAccessLevel = finder.findRequiredViewAsType(source, R.id.value_access_level, "field 'valueAccessLevel'", TextView.class);
    target.changePin = finder.findRequiredView(source, R.id.block_1, "field 'changePin'");
    target.ageLimits = finder.findRequiredView(source, R.id.block_2, "field 'ageLimits'");
    target.accessLevels = finder.findRequiredView(source, R.id.block_3, "field 'accessLevels'");
  }

  @Override
  public void unbind() {
    // A second unbind finds no target and throws. This class clears its own fields first and only
    // then calls super.unbind() for the shared ones.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valueAgeLimit = null;
    target.valueAccessLevel = null;
    target.changePin = null;
    target.ageLimits = null;
    target.accessLevels = null;

    super.unbind();
  }
}
