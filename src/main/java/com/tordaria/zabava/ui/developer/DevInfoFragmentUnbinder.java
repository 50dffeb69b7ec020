/*
 * Binds DevInfoFragment's six TextView fields to views found by id in the given source and clears
 * them again on unbind. The constructor does the binding, so creating an instance is the bind
 * step. Each lookup is required, so a missing id fails at bind time instead of leaving a null
 * field.
 */
package com.tordaria.zabava.ui.developer;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class DevInfoFragmentUnbinder<T extends DevInfoFragment> implements Unbinder {
  protected T target;

  public DevInfoFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.model = finder.findRequiredViewAsType(source, R.id.dev_info_model, "field 'model'", TextView.class);
    target.resolution = finder.findRequiredViewAsType(source, R.id.dev_info_resolution, "field 'resolution'", TextView.class);
    target.resolutionDp = finder.findRequiredViewAsType(source, R.id.dev_info_resolution_dp, "field 'resolutionDp'", TextView.class);
    target.density = finder.findRequiredViewAsType(source, R.id.dev_info_density, "field 'density'", TextView.class);
    target.api = finder.findRequiredViewAsType(source, R.id.dev_info_api, "field 'api'", TextView.class);
    target.version = finder.findRequiredViewAsType(source, R.id.dev_info_version, "field 'version'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target reference is dropped at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.model = null;
    target.resolution = null;
    target.resolutionDp = null;
    target.density = null;
    target.api = null;
    target.version = null;

    this.target = null;
  }
}
