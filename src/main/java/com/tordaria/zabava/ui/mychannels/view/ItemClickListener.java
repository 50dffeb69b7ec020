/*
 * Click listener that forwards every click, with the clicked view, to the onItemClick of the view
 * holder it was created for. The holder, not this listener, decides what the click means.
 */
package com.tordaria.zabava.ui.mychannels.view;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
  private final MyChannelsAdapterDelegate.MyChannelViewHolder holder;

  private ItemClickListener(final MyChannelsAdapterDelegate.MyChannelViewHolder holder) {
    this.holder = holder;
  }

  public static View.OnClickListener create(final MyChannelsAdapterDelegate.MyChannelViewHolder holder) {
    return new ItemClickListener(holder);
  }

  @Override
  public void onClick(final View view) {
    holder.onItemClick(view);
  }
}
