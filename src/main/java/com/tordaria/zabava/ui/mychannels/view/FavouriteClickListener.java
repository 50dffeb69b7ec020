/*
 * Click listener that keeps one fragment and one channel together. On click it passes both, along
 * with the clicked view, to the fragment's onFavouriteClick. The fragment attaches it as the undo
 * action of its favourite snackbar.
 */
package com.tordaria.zabava.ui.mychannels.view;

import android.view.View;

import com.taltaria.quadenex.database.model.Channel2;

final class FavouriteClickListener implements View.OnClickListener {
  private final MyChannelsFragment fragment;

  private final Channel2 channel;

  private FavouriteClickListener(final MyChannelsFragment fragment,
      final Channel2 channel) {
    this.fragment = fragment;
    this.channel = channel;
  }

  public static View.OnClickListener create(final MyChannelsFragment fragment,
      final Channel2 channel) {
    return new FavouriteClickListener(fragment, channel);
  }

  @Override
  public void onClick(final View view) {
    fragment.onFavouriteClick(channel, view);
  }
}
