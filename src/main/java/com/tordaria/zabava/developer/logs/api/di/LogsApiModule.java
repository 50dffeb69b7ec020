/*
 * Builds the router and presenter for the API log screens. Each method returns a new object built
 * from its arguments, and the two factories in this package call these methods on every get().
 */
package com.tordaria.zabava.developer.logs.api.di;

import android.content.Context;

import com.taltaria.quadenex.feedback.LogFileCollector;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.developer.logs.api.presenter.LogsApiPresenter;
import com.tordaria.zabava.ui.developer.logs.api.presenter.LogsApiRouter;
import com.tordaria.zabava.logging.ApiLogBuffer;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

public class LogsApiModule {

    /**
     * Wraps the shared app router in a router for these screens and returns a new instance on
     * every call.
     */
    LogsApiRouter provideLogsApiRouter(AppRouter resource) {
        return new LogsApiRouter(resource);
    }

    /**
     * Passes all five arguments unchanged, in the same order, to the presenter constructor.
     */
    LogsApiPresenter provideLogsApiPresenter(Context context,
                                             ApiLogBuffer logsStorage,
                                             ThreadSwitcher apiService,
                                             LogFileCollector logsApiService,
                                             AppRouter resource) {
        return new LogsApiPresenter(context, logsStorage, apiService, logsApiService, resource);
    }
}
