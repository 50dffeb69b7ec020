/*
 * Click listener that forwards every click, with the clicked view, to the onFavouriteClick of the
 * view holder it was created for. It keeps no state beyond that holder reference.
 */
package com.tordaria.zabava.ui.mychannels.view;

import android.view.View;

final class ItemFavouriteClickListener implements View.OnClickListener {
  private final MyChannelsAdapterDelegate.MyChannelViewHolder holder;

  private ItemFavouriteClickListener(final MyChannelsAdapterDelegate.MyChannelViewHolder holder) {
    this.holder = holder;
  }

  public static View.OnClickListener create(final MyChannelsAdapterDelegate.MyChannelViewHolder holder) {
    return new ItemFavouriteClickListener(holder);
  }

  @Override
  public void onClick(final View view) {
    holder.onFavouriteClick(view);
  }
}
