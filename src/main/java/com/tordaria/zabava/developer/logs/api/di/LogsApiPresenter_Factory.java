/*
 * Supplies LogsApiPresenter instances by reading five providers and handing their values to
 * LogsApiModule.provideLogsApiPresenter. The module and the providers are fixed at construction
 * and shared by every get() call. Nothing is cached, so each call asks every provider again and
 * builds a new presenter.
 */
package com.tordaria.zabava.developer.logs.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.taltaria.quadenex.feedback.LogFileCollector;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.developer.logs.api.presenter.LogsApiPresenter;
import com.tordaria.zabava.logging.ApiLogBuffer;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

public final class LogsApiPresenter_Factory implements Factory<LogsApiPresenter> {
    private final LogsApiModule module;
    private final Provider<Context> contextProvider;
    private final Provider<ApiLogBuffer> logsStorageProvider;
    private final Provider<ThreadSwitcher> apiServiceProvider;
    private final Provider<LogFileCollector> logsApiServiceProvider;
    private final Provider<AppRouter> resourceProvider;

    public LogsApiPresenter_Factory(LogsApiModule module, Provider<Context> contextProvider,
                                    Provider<ApiLogBuffer> logsStorageProvider, Provider<ThreadSwitcher> apiServiceProvider,
                                    Provider<LogFileCollector> logsApiServiceProvider, Provider<AppRouter> resourceProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // stored silently and shows up as a NullPointerException on the first get().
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

    public LogsApiPresenter get() {
        // Providers are called left to right: context, log buffer, thread switcher, file
        // collector, router. If the module method returns null, checkNotNull throws a
        // NullPointerException with the message below instead of returning null.
        return Preconditions.checkNotNull(
                module.provideLogsApiPresenter(contextProvider.get(), logsStorageProvider.get(), apiServiceProvider.get(), logsApiServiceProvider.get(), resourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, typed as Factory so callers depend only on get().
     */
    public static Factory<LogsApiPresenter> create(LogsApiModule module, Provider<Context> contextProvider,
                                               Provider<ApiLogBuffer> logsStorageProvider, Provider<ThreadSwitcher> apiServiceProvider,
                                               Provider<LogFileCollector> logsApiServiceProvider, Provider<AppRouter> resourceProvider) {
        return new LogsApiPresenter_Factory(module, contextProvider, logsStorageProvider, apiServiceProvider, logsApiServiceProvider, resourceProvider);
    }
}
