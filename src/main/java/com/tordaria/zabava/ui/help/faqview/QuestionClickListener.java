/*
 * Forwards a click on a question background to the delegate's notifyItemClick. It passes the row
 * position captured at creation and the clicked view.
 */
package com.tordaria.zabava.ui.help.faqview;

import android.view.View;

final class QuestionClickListener implements View.OnClickListener {
  private final QuestionAdapterDelegate delegate;
  private final int position;

  private QuestionClickListener(QuestionAdapterDelegate delegate, int position) {
    this.delegate = delegate;
    this.position = position;
  }

  public static View.OnClickListener create(QuestionAdapterDelegate delegate, int position) {
    return new QuestionClickListener(delegate, position);
  }

  @Override
  public void onClick(View view) {
    // Goes through notifyItemClick, while answer clicks go through onItemClick, but both reach
    // callback.onItemClick with the view first.
    delegate.notifyItemClick(position, view);
  }
}
