/*
 * The ButterKnife ViewBinder for DeviceViewHolder. bind does every lookup through a new
 * DeviceViewHolderUnbinder and returns it so the fields can be cleared later.
 */
package com.tordaria.zabava.ui.multiscreen.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceViewHolder_ViewBinder implements ViewBinder<DeviceViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DeviceViewHolder target, Object source) {
    return new DeviceViewHolderUnbinder<>(target, finder, source);
  }
}
