/*
 * Looks up the filter tab fragment's item list and its load progress bar by id in the source,
 * storing them in the fragment's fields. unbind() later nulls both fields and drops the target.
 */
package com.tordaria.zabava.ui.filter.view;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class FilterTabFragmentBinder<T extends FilterTabFragment> implements Unbinder {
  protected T target;

  public FilterTabFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.filterRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_filter_items, "field 'filterRecyclerView'", RecyclerView.class);
    target.filterLoadProgress = finder.findRequiredViewAsType(source, R.id.filter_load_progress, "field 'filterLoadProgress'", ProgressBar.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filterRecyclerView = null;
    target.filterLoadProgress = null;

    this.target = null;
  }
}
