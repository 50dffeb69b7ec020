/*
 * Supplies LogsApiRouter instances by taking the app router from its provider and passing it to
 * LogsApiModule.provideLogsApiRouter. Each get() builds a fresh router.
 */
package com.tordaria.zabava.developer.logs.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.developer.logs.api.presenter.LogsApiRouter;

public final class LogsApiRouter_Factory implements Factory<LogsApiRouter> {
    private final LogsApiModule module;
    private final Provider<AppRouter> resourceProvider;

    public LogsApiRouter_Factory(LogsApiModule module, Provider<AppRouter> resourceProvider) {
        assert module != null;
        this.module = module;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
    }

    public LogsApiRouter get() {
        // A null result is rejected with a NullPointerException rather than being handed to the
        // caller.
        return Preconditions.checkNotNull(
                module.provideLogsApiRouter(resourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as calling the constructor, but exposed under the Factory type.
     */
    public static Factory<LogsApiRouter> create(LogsApiModule module, Provider<AppRouter> resourceProvider) {
        return new LogsApiRouter_Factory(module, resourceProvider);
    }
}
