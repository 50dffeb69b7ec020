/*
 * Supplies the LoggingInterceptor type that OkHttpClientFactory takes, built by
 * NetworkModule.provideApiConfig from an ApiLogBuffer. If the module returns null, a
 * NullPointerException with the given message is thrown and nothing is returned.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.LoggingInterceptor;
import com.tordaria.zabava.logging.ApiLogBuffer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiClientFactory implements Factory<LoggingInterceptor> {
    private final NetworkModule module;
    private final Provider<ApiLogBuffer> settings;

    /**
     * The asserts check only when assertions are enabled. Otherwise a null argument is stored and
     * fails at the first get().
     */
    public ApiClientFactory(NetworkModule paramNetworkModule, Provider<ApiLogBuffer> paramProvider) {
        assert paramNetworkModule != null;
        this.module = paramNetworkModule;
        assert paramProvider != null;
        this.settings = paramProvider;
    }

    /**
     * create matches the constructor one to one and adds no checks.
     */
    public static Factory<LoggingInterceptor> create(NetworkModule paramNetworkModule, Provider<ApiLogBuffer> paramProvider) {
        return new ApiClientFactory(paramNetworkModule, paramProvider);
    }

    /**
     * The field named settings is typed Provider<ApiLogBuffer>. Its get() result goes straight to
     * provideApiConfig on every call.
     */
    public LoggingInterceptor provideApiClient() {
        return Preconditions.checkNotNull(this.module.provideApiConfig(this.settings.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LoggingInterceptor get() {
        return provideApiClient();
    }
}
