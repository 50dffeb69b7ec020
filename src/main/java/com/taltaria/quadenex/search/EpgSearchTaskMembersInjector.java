/*
 * Fills EpgSearchTask's dependencies by putting each provider's get() result into one
 * package-private field. settingsProvider supplies the AnalyticsTracker for preferences, and
 * analyticsProvider supplies the EpgRepository for analytics. create is a static factory that
 * calls the same constructor.
 */
package com.taltaria.quadenex.search;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.tordaria.zabava.content.EpgRepository;

public final class EpgSearchTaskMembersInjector implements MembersInjector<EpgSearchTask> {

    private final Provider<QuadenexQueries> databaseProvider;
    private final Provider<QuadenexApi> apiProvider;
    private final Provider<AnalyticsTracker> settingsProvider;
    private final Provider<EpgRepository> analyticsProvider;

    public EpgSearchTaskMembersInjector(Provider<QuadenexQueries> databaseProvider, Provider<QuadenexApi> apiProvider, Provider<AnalyticsTracker> settingsProvider, Provider<EpgRepository> analyticsProvider) {
        // The asserts reject null providers only when assertions are enabled; otherwise a null
        // provider fails later, in injectMembers.
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<EpgSearchTask> create(Provider<QuadenexQueries> databaseProvider, Provider<QuadenexApi> apiProvider, Provider<AnalyticsTracker> settingsProvider, Provider<EpgRepository> analyticsProvider) {
        return new EpgSearchTaskMembersInjector(databaseProvider, apiProvider, settingsProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(EpgSearchTask instance) {
        // A null instance throws at once; otherwise each provider is asked once per call, and the
        // fields hold whatever those providers return.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.database = databaseProvider.get();
            instance.api = apiProvider.get();
            instance.preferences = settingsProvider.get();
            instance.analytics = analyticsProvider.get();
        }
    }
}
