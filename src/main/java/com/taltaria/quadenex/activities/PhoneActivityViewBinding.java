/*
 * ButterKnife binding that finds the drawer layout and the menu container view in the given source
 * and stores them in the PhoneActivity. unbind clears both fields and the target, and it can
 * succeed only once.
 */
package com.taltaria.quadenex.activities;

import android.support.v4.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class PhoneActivityViewBinding<T extends PhoneActivity> implements Unbinder {
  protected T target;

  public PhoneActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerRootView = finder.findRequiredView(source, R.id.menu_fragment_container, "field 'drawerRootView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drawerLayout = null;
    target.drawerRootView = null;

    this.target = null;
  }
}
