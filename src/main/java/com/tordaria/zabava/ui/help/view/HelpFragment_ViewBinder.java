package com.tordaria.zabava.ui.help.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** A {@link ViewBinder} which binds the views of a {@link HelpFragment}. */
public final class HelpFragment_ViewBinder
    implements ViewBinder<HelpFragment> {
  /**
   * Returns an unbinder whose constructor assigns every bound view field of the fragment.
   */
  @Override public Unbinder bind(Finder finder, HelpFragment target,
      Object source) {
    return new HelpFragmentUnbinder<>(target, finder, source);
  }
}
