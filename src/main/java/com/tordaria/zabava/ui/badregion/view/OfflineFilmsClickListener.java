/*
 * Click listener that passes each click, with its view, to the owning BadRegionFragment's
 * package-private onOfflineFilmsClick; instances are made only through create.
 */
package com.tordaria.zabava.ui.badregion.view;

import android.view.View;

final class OfflineFilmsClickListener implements View.OnClickListener {
  private final BadRegionFragment fragment;

  private OfflineFilmsClickListener(BadRegionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View p0) {
    fragment.onOfflineFilmsClick(p0);
  }

  public static View.OnClickListener create(BadRegionFragment fragment) {
    return new OfflineFilmsClickListener(fragment);
  }
}
