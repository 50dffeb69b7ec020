package com.tordaria.zabava.developer.logs.api.di;

import a.a.b_2;
import a.a.c_2;
import b.a.a_2;

import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.developer.logs.api.presenter.LogsApiRouter;

/**
 * Builds a LogsApiRouter from the module on every get(), reading the AppRouter provider each time.
 */
public final class LogsApiRouter_Factory implements b_2 {
    private final LogsApiModule module;
    private final a_2<AppRouter> resourceProvider;

    public LogsApiRouter_Factory(LogsApiModule module, a_2<AppRouter> resourceProvider) {
        // Effective only with assertions enabled.
        assert module != null;
        this.module = module;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
    }

    public LogsApiRouter get() {
        return c_2.a(
                module.provideLogsApiRouter(resourceProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same result as get(), typed as Object.
     */
    @Override
    public Object b() {
        return get();
    }

    public static b_2<LogsApiRouter> create(LogsApiModule module, a_2<AppRouter> resourceProvider) {
        return new LogsApiRouter_Factory(module, resourceProvider);
    }
}
