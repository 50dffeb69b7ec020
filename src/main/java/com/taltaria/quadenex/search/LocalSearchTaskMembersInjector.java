/*
 * Fills LocalSearchTask's three dependencies from providers: the database, the api, and the
 * AnalyticsTracker from settingsProvider, which goes into preferences. Unlike the EPG injector, it
 * has no EpgRepository. create is a static factory that calls the same constructor.
 */
package com.taltaria.quadenex.search;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;

public final class LocalSearchTaskMembersInjector implements MembersInjector<LocalSearchTask> {

    private final Provider<QuadenexQueries> databaseProvider;
    private final Provider<QuadenexApi> apiProvider;
    private final Provider<AnalyticsTracker> settingsProvider;

    public LocalSearchTaskMembersInjector(Provider<QuadenexQueries> databaseProvider, Provider<QuadenexApi> apiProvider, Provider<AnalyticsTracker> settingsProvider) {
        // The asserts check the providers only when assertions are enabled.
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<LocalSearchTask> create(Provider<QuadenexQueries> databaseProvider, Provider<QuadenexApi> apiProvider, Provider<AnalyticsTracker> settingsProvider) {
        return new LocalSearchTaskMembersInjector(databaseProvider, apiProvider, settingsProvider);
    }

    @Override
    public void injectMembers(LocalSearchTask instance) {
        // A null instance throws a NullPointerException; otherwise each provider is read once per
        // injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.database = databaseProvider.get();
            instance.api = apiProvider.get();
            instance.preferences = settingsProvider.get();
        }
    }
}
