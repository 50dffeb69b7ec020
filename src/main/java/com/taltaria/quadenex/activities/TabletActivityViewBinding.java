/*
 * ButterKnife binding that stores the view with id menu_fragment_container in TabletActivity's
 * menuContainer. unbind clears it and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.taltaria.quadenex.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class TabletActivityViewBinding<T extends TabletActivity> implements Unbinder {
  protected T target;

  public TabletActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.menuContainer = finder.findRequiredView(source, R.id.menu_fragment_container, "field 'menuContainer'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuContainer = null;

    this.target = null;
  }
}
