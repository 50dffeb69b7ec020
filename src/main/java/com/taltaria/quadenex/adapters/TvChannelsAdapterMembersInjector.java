package com.taltaria.quadenex.adapters;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.util.PurchaseManager;

/**
 * Sets the package-private channelsManager and analytics fields of TvChannelsAdapter, so it must
 * live in the same package.
 */
public final class TvChannelsAdapterMembersInjector implements a.a_2<TvChannelsAdapter> {
    private final b.a.a_2<PurchaseManager> channelsManagerProvider;

    private final b.a.a_2<AnalyticsTracker> analyticsProvider;

    public TvChannelsAdapterMembersInjector(b.a.a_2<PurchaseManager> channelsManagerProvider, b.a.a_2<AnalyticsTracker> analyticsProvider) {
        // Asserts run only when assertions are enabled; otherwise a null provider is stored
        // unchecked.
        assert channelsManagerProvider != null;
        this.channelsManagerProvider = channelsManagerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static a.a_2<TvChannelsAdapter> create(b.a.a_2<PurchaseManager> channelsManagerProvider, b.a.a_2<AnalyticsTracker> analyticsProvider) {
        return new TvChannelsAdapterMembersInjector(channelsManagerProvider, analyticsProvider);
    }

    @Override
    public void a(TvChannelsAdapter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.channelsManager = this.channelsManagerProvider.b();
            instance.analytics = this.analyticsProvider.b();
        }
    }
}
