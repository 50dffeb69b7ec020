/*
 * Assigns and later clears the three package-visible view fields of a FloatingActionButton by id,
 * so ButterKnife can bind and release them.
 */
package com.tordaria.zabava.ui.filter;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class FloatingActionButtonUnbinder<T extends FloatingActionButton> implements Unbinder {
  protected T target;

  /**
   * Every lookup is a required one, so a layout that lacks any of these ids fails here instead of
   * leaving a field null.
   */
  public FloatingActionButtonUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.filterButtonBackgroundView = finder.findRequiredView(source, R.id.filter_rounded_view, "field 'filterButtonBackgroundView'");
    target.filterCountRoundedView = finder.findRequiredViewAsType(source, R.id.filter_count_rounded_view, "field 'filterCountRoundedView'", FrameLayout.class);
    target.filterAcceptedCount = finder.findRequiredViewAsType(source, R.id.filter_tv_count_accepted_filter, "field 'filterAcceptedCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call sets the target to null at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filterButtonBackgroundView = null;
    target.filterCountRoundedView = null;
    target.filterAcceptedCount = null;

    this.target = null;
  }
}
