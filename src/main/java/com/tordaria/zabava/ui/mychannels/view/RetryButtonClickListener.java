/*
 * Click listener for the retry button. Each click goes to the fragment's onRetryClick, which asks
 * the presenter to load the channels again.
 */
package com.tordaria.zabava.ui.mychannels.view;

import android.view.View;

final class RetryButtonClickListener implements View.OnClickListener {
  private final MyChannelsFragment fragment;

  private RetryButtonClickListener(final MyChannelsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(final MyChannelsFragment fragment) {
    return new RetryButtonClickListener(fragment);
  }

  @Override
  public void onClick(final View view) {
    fragment.onRetryClick(view);
  }
}
