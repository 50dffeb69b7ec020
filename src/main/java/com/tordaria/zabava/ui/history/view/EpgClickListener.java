package com.tordaria.zabava.ui.history.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the holder passed at bind time. A click reports the holder's current adapter position, so
 * rows moved without a rebind report where they are now; a holder without a position reports
 * nothing.
 */
final class EpgClickListener implements View.OnClickListener {
	private final EpgAdapterDelegate delegate;
	private final RecyclerView.ViewHolder holder;

  private EpgClickListener(EpgAdapterDelegate delegate, RecyclerView.ViewHolder holder) {
    super();
    this.delegate = delegate;
    this.holder = holder;
  }

  public static View.OnClickListener create(EpgAdapterDelegate delegate, RecyclerView.ViewHolder holder) {
    return new EpgClickListener(delegate, holder);
  }

  @Override public void onClick(View view) {
    int position = holder.getAdapterPosition();
    if (position != RecyclerView.NO_POSITION) {
      delegate.notifyClick(position, view);
    }
  }
}
