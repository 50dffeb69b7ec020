/*
 * Adapts the Unbinder class to the ViewBinder interface, so every lookup happens when bind
 * constructs that Unbinder.
 */
package com.tordaria.zabava.ui.multiscreen.deviceinfoview;

import butterknife.Unbinder;

/**
 * A view binder for DeviceInfoViewHolder
 */
public final class DeviceInfoViewHolder_ViewBinder implements butterknife.internal.ViewBinder<DeviceInfoViewHolder> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, DeviceInfoViewHolder target, Object source) {
        // The returned object is also what clears the fields later, through unbind.
        return new DeviceInfoViewHolderUnbinder<>(target, finder, source);
    }
}
