/*
 * Fills the two TextView fields of a HelpDataEntryView from the given source on construction and
 * clears them in unbind; a second unbind throws.
 */
package com.tordaria.zabava.ui.help.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

/** Binds the views of a {@link HelpDataEntryView} found by a {@link Finder}. */
public class HelpDataEntryViewUnbinder<T extends HelpDataEntryView> implements Unbinder {
  protected T view;

  public HelpDataEntryViewUnbinder(T target, Finder finder, Object source) {
    this.view = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.data_entry_title, "field 'tvTitle'", TextView.class);
    target.tvValue = finder.findRequiredViewAsType(source, R.id.data_entry_value, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.view;
    // The view reference doubles as a one-shot flag: it is nulled at the end of unbind, so any
    // later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvValue = null;

    this.view = null;
  }
}
