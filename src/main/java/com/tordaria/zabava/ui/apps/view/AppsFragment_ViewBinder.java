/*
 * Lets ButterKnife bind an AppsFragment by returning an AppsFragment_ViewBinding, which looks up
 * its views in source and can later undo that.
 */
package com.tordaria.zabava.ui.apps.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AppsFragment_ViewBinder implements ViewBinder<AppsFragment> {
  @Override
  public Unbinder bind(Finder finder, AppsFragment target,
      Object source) {
    return new AppsFragment_ViewBinding<>(target, finder, source);
  }
}
