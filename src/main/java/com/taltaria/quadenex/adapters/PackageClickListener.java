/*
 * Click listener bound to one package row holder and its channel group. Each click passes the
 * group and the clicked view to the holder's onSubscribeClick, which starts the purchase.
 * Instances come only from create.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

final class PackageClickListener implements View.OnClickListener {

    private final TvChannelsAdapter.PackageHolder holder;
    private final TvChannelsAdapter.ChannelGroup group;

    private PackageClickListener(TvChannelsAdapter.PackageHolder holder, TvChannelsAdapter.ChannelGroup group) {
        this.holder = holder;
        this.group = group;
    }

    public static View.OnClickListener create(TvChannelsAdapter.PackageHolder holder, TvChannelsAdapter.ChannelGroup group) {
        return new PackageClickListener(holder, group);
    }

    @Override
    public void onClick(View v) {
        holder.onSubscribeClick(group, v);
    }
}
