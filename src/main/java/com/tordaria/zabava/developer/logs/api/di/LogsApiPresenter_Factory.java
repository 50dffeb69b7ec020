package com.tordaria.zabava.developer.logs.api.di;

import a.a.b_2;
import a.a.c_2;
import b.a.a_2;

import android.content.Context;

import com.taltaria.quadenex.feedback.LogFileCollector;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.developer.logs.api.presenter.LogsApiPresenter;
import com.tordaria.zabava.logging.ApiLogBuffer;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

/**
 * Holds the module and five providers. Each get() calls the module again, so no presenter is kept
 * here.
 */
public final class LogsApiPresenter_Factory implements b_2 {
    private final LogsApiModule module;
    private final a_2<Context> contextProvider;
    private final a_2<ApiLogBuffer> logsStorageProvider;
    private final a_2<ThreadSwitcher> apiServiceProvider;
    private final a_2<LogFileCollector> logsApiServiceProvider;
    private final a_2<AppRouter> resourceProvider;

    public LogsApiPresenter_Factory(LogsApiModule module, a_2<Context> contextProvider,
                                    a_2<ApiLogBuffer> logsStorageProvider, a_2<ThreadSwitcher> apiServiceProvider,
                                    a_2<LogFileCollector> logsApiServiceProvider, a_2<AppRouter> resourceProvider) {
        // Assertions run only when enabled. With them off, a null provider is stored and only
        // fails when get() dereferences it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert logsStorageProvider != null;
        this.logsStorageProvider = logsStorageProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert logsApiServiceProvider != null;
        this.logsApiServiceProvider = logsApiServiceProvider;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
    }

    /**
     * The five argument types all differ, so the compiler rejects a call with providers swapped.
     */
    public LogsApiPresenter get() {
        return c_2.a(
                module.provideLogsApiPresenter(contextProvider.b(), logsStorageProvider.b(), apiServiceProvider.b(), logsApiServiceProvider.b(), resourceProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns get() under the Object return type.
     */
    @Override
    public Object b() {
        return get();
    }

    public static b_2<LogsApiPresenter> create(LogsApiModule module, a_2<Context> contextProvider,
                                               a_2<ApiLogBuffer> logsStorageProvider, a_2<ThreadSwitcher> apiServiceProvider,
                                               a_2<LogFileCollector> logsApiServiceProvider, a_2<AppRouter> resourceProvider) {
        return new LogsApiPresenter_Factory(module, contextProvider, logsStorageProvider, apiServiceProvider, logsApiServiceProvider, resourceProvider);
    }
}
