package com.taltaria.quadenex.search;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.tordaria.zabava.content.EpgRepository;

/**
 * Copies one value from each provider into the fields of an EpgSearchTask.
 */
public final class EpgSearchTaskMembersInjector implements a.a_2<EpgSearchTask> {

    private final b.a.a_2<QuadenexQueries> databaseProvider;
    private final b.a.a_2<QuadenexApi> apiProvider;
    /**
     * This provider fills the preferences field and analyticsProvider fills the analytics field;
     * the parameter names do not match the field names.
     */
    private final b.a.a_2<AnalyticsTracker> settingsProvider;
    private final b.a.a_2<EpgRepository> analyticsProvider;

    public EpgSearchTaskMembersInjector(b.a.a_2<QuadenexQueries> databaseProvider, b.a.a_2<QuadenexApi> apiProvider, b.a.a_2<AnalyticsTracker> settingsProvider, b.a.a_2<EpgRepository> analyticsProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider fails
        // later, inside the injection method.
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static a.a_2<EpgSearchTask> create(b.a.a_2<QuadenexQueries> databaseProvider, b.a.a_2<QuadenexApi> apiProvider, b.a.a_2<AnalyticsTracker> settingsProvider, b.a.a_2<EpgRepository> analyticsProvider) {
        return new EpgSearchTaskMembersInjector(databaseProvider, apiProvider, settingsProvider, analyticsProvider);
    }

    @Override
    public void a(EpgSearchTask instance) {
        // A null instance is rejected before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.database = databaseProvider.b();
            instance.api = apiProvider.b();
            instance.preferences = settingsProvider.b();
            instance.analytics = analyticsProvider.b();
        }
    }
}
