/*
 * Binds a FilterFragment by reading the resources and theme from the source's context and passing
 * them, with the finder and source, to a new FilterFragmentUnbinder, whose constructor performs
 * the binding.
 */
package com.tordaria.zabava.ui.filter.view;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;

public final class FilterFragment_ViewBinder implements butterknife.internal.ViewBinder<FilterFragment> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, FilterFragment target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new FilterFragmentUnbinder<>(target, finder, source, res, theme);
  }
}
