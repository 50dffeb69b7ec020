/*
 * Click listener for the filter button. Each click is forwarded with its view to the fragment's
 * onFilterClick, which asks the presenter to show the filter and blocks list focus.
 */
package com.tordaria.zabava.ui.mychannels.view;

import android.view.View;

final class FilterButtonClickListener implements View.OnClickListener {
  private final MyChannelsFragment fragment;

  private FilterButtonClickListener(final MyChannelsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(final MyChannelsFragment fragment) {
    return new FilterButtonClickListener(fragment);
  }

  @Override
  public void onClick(final View view) {
    fragment.onFilterClick(view);
  }
}
