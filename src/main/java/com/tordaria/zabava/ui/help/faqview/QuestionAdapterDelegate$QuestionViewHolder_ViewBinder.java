/*
 * ButterKnife view binder for the question view holder. It creates a QuestionViewHolderUnbinder,
 * which binds the holder's three views at construction and releases them on unbind.
 */
package com.tordaria.zabava.ui.help.faqview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionAdapterDelegate$QuestionViewHolder_ViewBinder implements ViewBinder<QuestionAdapterDelegate.QuestionViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final QuestionAdapterDelegate.QuestionViewHolder target,
      Object source) {
    return new QuestionViewHolderUnbinder<>(target, finder, source);
  }
}
