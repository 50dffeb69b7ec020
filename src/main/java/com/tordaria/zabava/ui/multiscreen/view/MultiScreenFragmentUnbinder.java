/*
 * Connects MultiScreenFragment's four view fields to its layout, and can later clear them. ltEmpty
 * is looked up as a plain View, while the other three are looked up as their declared types; every
 * lookup is a required one. unbind nulls the fields and the stored target.
 */
package com.tordaria.zabava.ui.multiscreen.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class MultiScreenFragmentUnbinder<T extends MultiScreenFragment> implements Unbinder {
  protected T target;

  public MultiScreenFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ltEmpty = finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.list_items, "field 'recyclerView'", RecyclerView.class);
    target.logout = finder.findRequiredViewAsType(source, R.id.btn_multiscreen_logout, "field 'logout'", TextView.class);
    target.loadingProgress = finder.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ltEmpty = null;
    target.recyclerView = null;
    target.logout = null;
    target.loadingProgress = null;

    // Dropping the target releases the fragment and marks these bindings as cleared.
    this.target = null;
  }
}
