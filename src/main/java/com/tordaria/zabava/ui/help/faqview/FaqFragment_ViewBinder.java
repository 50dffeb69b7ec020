/*
 * ButterKnife view binder for FaqFragment that hands the binding work to FaqFragmentUnbinder and
 * returns it for later unbinding.
 */
package com.tordaria.zabava.ui.help.faqview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FaqFragment_ViewBinder implements ViewBinder<FaqFragment> {
  @Override
  public Unbinder bind(final Finder finder, final FaqFragment target, Object source) {
    return new FaqFragmentUnbinder<>(target, finder, source);
  }
}
