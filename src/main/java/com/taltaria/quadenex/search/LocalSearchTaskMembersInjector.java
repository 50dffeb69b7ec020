package com.taltaria.quadenex.search;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;

/**
 * Copies three providers into a LocalSearchTask. No EpgRepository is injected because this task
 * never reads one.
 */
public final class LocalSearchTaskMembersInjector implements a.a_2<LocalSearchTask> {

    private final b.a.a_2<QuadenexQueries> databaseProvider;
    private final b.a.a_2<QuadenexApi> apiProvider;
    private final b.a.a_2<AnalyticsTracker> settingsProvider;

    public LocalSearchTaskMembersInjector(b.a.a_2<QuadenexQueries> databaseProvider, b.a.a_2<QuadenexApi> apiProvider, b.a.a_2<AnalyticsTracker> settingsProvider) {
        // These asserts are checked only when assertions are enabled.
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static a.a_2<LocalSearchTask> create(b.a.a_2<QuadenexQueries> databaseProvider, b.a.a_2<QuadenexApi> apiProvider, b.a.a_2<AnalyticsTracker> settingsProvider) {
        return new LocalSearchTaskMembersInjector(databaseProvider, apiProvider, settingsProvider);
    }

    @Override
    public void a(LocalSearchTask instance) {
        // A null instance is rejected before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.database = databaseProvider.b();
            instance.api = apiProvider.b();
            // The AnalyticsTracker goes into preferences, which LocalSearchTask uses for
            // trackEvent.
            instance.preferences = settingsProvider.b();
        }
    }
}
