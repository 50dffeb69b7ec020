/*
 * Forwards a click on an FAQ answer view to the delegate's onItemClick. It passes along the row
 * position captured when the listener was created and the clicked view.
 */
package com.tordaria.zabava.ui.help.faqview;

import android.view.View;

final class AnswerClickListener implements View.OnClickListener {
  private final QuestionAdapterDelegate delegate;
  private final int position;

  private AnswerClickListener(QuestionAdapterDelegate delegate, int position) {
    this.delegate = delegate;
    this.position = position;
  }

  public static View.OnClickListener create(QuestionAdapterDelegate delegate, int position) {
    return new AnswerClickListener(delegate, position);
  }

  @Override
  public void onClick(View view) {
    // The position is fixed when the listener is built, so it stays right only because each bind
    // attaches a new listener.
    delegate.onItemClick(position, view);
  }
}
