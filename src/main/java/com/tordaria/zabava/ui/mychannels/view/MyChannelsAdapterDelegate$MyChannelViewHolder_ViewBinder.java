/*
 * Binding entry point for the channel card holder: bind hands the holder, finder and source to a
 * new MyChannelViewHolderUnbinder and returns it as the Unbinder.
 */
package com.tordaria.zabava.ui.mychannels.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyChannelsAdapterDelegate$MyChannelViewHolder_ViewBinder implements ViewBinder<MyChannelsAdapterDelegate.MyChannelViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MyChannelsAdapterDelegate.MyChannelViewHolder target, Object source) {
        return new MyChannelViewHolderUnbinder<>(target, finder, source);
    }
}
