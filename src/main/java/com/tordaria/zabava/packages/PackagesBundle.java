/*
 * Plain holder for the three lists ChannelPackageBuilder works from: subscribed packages,
 * purchasable options and channels. The constructor replaces the empty default lists with the
 * given ones, so a null argument leaves that getter returning null.
 */
package com.tordaria.zabava.packages;

import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.database.model.Subscription;

import java.util.ArrayList;
import java.util.List;

public class PackagesBundle {
    private List<Subscription> packages = new ArrayList<>();
    private List<ProductOption> vods = new ArrayList<>();
    private List<Channel2> channels = new ArrayList<>();

    public PackagesBundle(List<Subscription> packages, List<ProductOption> vods, List<Channel2> channels) {
        this.packages = packages;
        this.vods = vods;
        this.channels = channels;
    }

    public List<Subscription> getPackages() {
        return packages;
    }

    public List<ProductOption> getVods() {
        return vods;
    }

    public List<Channel2> getChannels() {
        return channels;
    }
}
