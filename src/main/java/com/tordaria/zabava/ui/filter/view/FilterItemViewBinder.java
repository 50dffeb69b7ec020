/*
 * Binds the three views of a filter list row into its view holder and clears them again. The
 * constructor looks each view up by id in the source and stores it in a holder field, and unbind()
 * nulls those fields and drops the target, so each binder allows exactly one unbind().
 */
package com.tordaria.zabava.ui.filter.view;

import android.support.annotation.CallSuper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class FilterItemViewBinder<T extends FilterItemsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FilterItemViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.filterItemName = finder.findRequiredViewAsType(source, R.id.filter_item_name, "field 'filterItemName'", TextView.class);
    target.filterItemToggle = finder.findRequiredViewAsType(source, R.id.filter_item_toggle, "field 'filterItemToggle'", ImageView.class);
    target.filterItemView = finder.findRequiredViewAsType(source, R.id.filter_item_view, "field 'filterItemView'", RelativeLayout.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first call ended by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filterItemName = null;
    target.filterItemToggle = null;
    target.filterItemView = null;

    this.target = null;
  }
}
