/*
 * Sets AppsFragment.appRecycler from the apps_list view and clears it again on unbind.
 */
package com.tordaria.zabava.ui.apps.view;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class AppsFragment_ViewBinding<T extends AppsFragment> implements Unbinder {
  protected T target;

  public AppsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails with an error naming the field if apps_list is missing or is not a RecyclerView.
    target.appRecycler = finder.findRequiredViewAsType(source, R.id.apps_list, "field 'appRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appRecycler = null;

    this.target = null;
  }
}
