/*
 * ButterKnife binding that finds the PercentLineView with id line_percent in the source and stores
 * it in the SplashActivity's linePercent field.
 */
package com.taltaria.quadenex.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.taltaria.quadenex.view.PercentLineView;
import com.tordaria.zabava.R;

public class SplashActivityViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.linePercent = finder.findRequiredViewAsType(source, R.id.line_percent, "field 'linePercent'", PercentLineView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: it clears linePercent and the target, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linePercent = null;

    this.target = null;
  }
}
