/*
 * Binds LogsApiFragment.recyclerView to the view with id rv_api_logs in the source. On unbind it
 * clears that field and its own target, so a second unbind throws.
 */
package com.tordaria.zabava.ui.developer.logs.api.list;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class LogsApiFragmentUnbinder<T extends LogsApiFragment> implements Unbinder {
  protected T target;

  public LogsApiFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_api_logs, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
