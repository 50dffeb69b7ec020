/*
 * Binds FaqFragment's RecyclerView field from the view found by id in the given source, and clears
 * it again on unbind.
 */
package com.tordaria.zabava.ui.help.faqview;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class FaqFragmentUnbinder<T extends FaqFragment> implements Unbinder {
  protected T target;

  public FaqFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Fails at bind time if the layout lacks a RecyclerView with this id.
    target.faqRecyclerView =
        finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'faqRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.faqRecyclerView = null;

    this.target = null;
  }
}
