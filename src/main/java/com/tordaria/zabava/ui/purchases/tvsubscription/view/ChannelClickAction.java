/*
 * Click listener holding one channel and its delegate; a tap calls notifyChannelSelected, which
 * ignores the view and sends only the channel to the delegate's listener.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import android.view.View;

import com.taltaria.quadenex.database.model.Channel2;

final class ChannelClickAction implements View.OnClickListener {
  private final ChannelItemDelegate delegate;

  private final Channel2 channel;

  private ChannelClickAction(ChannelItemDelegate delegate, Channel2 channel) {
    this.delegate = delegate;
    this.channel = channel;
  }

  public static View.OnClickListener create(ChannelItemDelegate delegate, Channel2 channel) {
    return new ChannelClickAction(delegate, channel);
  }

  @Override
  public void onClick(View v) {
    delegate.notifyChannelSelected(channel, v);
  }
}
