package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.LoggingInterceptor;
import com.tordaria.zabava.logging.ApiLogBuffer;

/**
 * Produces the LoggingInterceptor type that OkHttpClientFactory takes.
 * NetworkModule.provideApiConfig builds it from an ApiLogBuffer.
 */
public final class ApiClientFactory implements a.a.b_2 {
    private final NetworkModule module;
    private final b.a.a_2<ApiLogBuffer> settings;

    public ApiClientFactory(NetworkModule paramNetworkModule, b.a.a_2<ApiLogBuffer> paramProvider) {
        assert paramNetworkModule != null;
        this.module = paramNetworkModule;
        assert paramProvider != null;
        this.settings = paramProvider;
    }

    public static a.a.b_2<LoggingInterceptor> create(NetworkModule paramNetworkModule, b.a.a_2<ApiLogBuffer> paramProvider) {
        return new ApiClientFactory(paramNetworkModule, paramProvider);
    }

    /**
     * The field named settings is typed b.a.a_2<ApiLogBuffer>. Its b() result goes straight to
     * provideApiConfig on every call.
     */
    public LoggingInterceptor provideApiClient() {
        return a.a.c_2.a(this.module.provideApiConfig(this.settings.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return provideApiClient();
    }
}
