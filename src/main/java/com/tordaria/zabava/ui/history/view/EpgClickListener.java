package com.tordaria.zabava.ui.history.view;

import android.view.View;

/**
 * Holds the position passed at bind time. A new listener is created on every bind, so the position
 * is as current as the last bind.
 */
final class EpgClickListener implements View.OnClickListener {
	private final EpgAdapterDelegate delegate;
	private final int position;

  private EpgClickListener(EpgAdapterDelegate delegate, int position) {
    super();
    this.delegate = delegate;
    this.position = position;
  }

  public static View.OnClickListener create(EpgAdapterDelegate delegate, int position) {
    return new EpgClickListener(delegate, position);
  }

  @Override public void onClick(View view) {
    delegate.notifyClick(position, view);
  }
}
