/*
 * Lets ButterKnife bind an AppsItemViewHolder by returning an AppsItemViewHolder_ViewBinding that
 * fills its five view fields from source.
 */
package com.tordaria.zabava.ui.apps.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AppsItemViewHolder_ViewBinder implements ViewBinder<AppsItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AppsItemViewHolder target,
      Object source) {
    return new AppsItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
