/*
 * Dagger members injector for the TV channels adapter. It holds providers for the purchase manager
 * and the analytics tracker, and injectMembers copies a value from each into the adapter's
 * package-private fields.
 */
package com.taltaria.quadenex.adapters;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.util.PurchaseManager;

public final class TvChannelsAdapterMembersInjector implements MembersInjector<TvChannelsAdapter> {
    private final Provider<PurchaseManager> channelsManagerProvider;

    private final Provider<AnalyticsTracker> analyticsProvider;

    public TvChannelsAdapterMembersInjector(Provider<PurchaseManager> channelsManagerProvider, Provider<AnalyticsTracker> analyticsProvider) {
        // These checks run only with Java assertions enabled; otherwise a null provider is stored
        // and fails with a NullPointerException on the first inject.
        assert channelsManagerProvider != null;
        this.channelsManagerProvider = channelsManagerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<TvChannelsAdapter> create(Provider<PurchaseManager> channelsManagerProvider, Provider<AnalyticsTracker> analyticsProvider) {
        return new TvChannelsAdapterMembersInjector(channelsManagerProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(TvChannelsAdapter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks the providers again, so whether instances are shared depends on the
            // providers' scope.
            instance.channelsManager = this.channelsManagerProvider.get();
            instance.analytics = this.analyticsProvider.get();
        }
    }
}
