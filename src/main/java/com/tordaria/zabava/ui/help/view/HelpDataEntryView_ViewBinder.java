package com.tordaria.zabava.ui.help.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** A {@link ViewBinder} which binds the views of a {@link HelpDataEntryView}. */
public final class HelpDataEntryView_ViewBinder
    implements ViewBinder<HelpDataEntryView> {
  /**
   * Binding happens in the unbinder's constructor, so views are assigned as soon as this returns.
   */
  @Override public Unbinder bind(Finder finder, HelpDataEntryView target,
      Object source) {
    return new HelpDataEntryViewUnbinder<>(target, finder, source);
  }
}
