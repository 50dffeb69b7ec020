/*
 * Resolves a RetryInterceptor and a LoggingInterceptor from their providers and hands both to
 * NetworkModule.provideHttpClient. LoggingInterceptor is the type ApiClientFactory produces from
 * an ApiLogBuffer. RetryInterceptor is the type RetryInterceptorFactory produces from
 * provideTokenStore.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.LoggingInterceptor;
import com.taltaria.quadenex.api.RetryInterceptor;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the OkHttpClient type that QuadenexApiFactory takes. NetworkModule.provideHttpClient
 * builds it from a RetryInterceptor and a LoggingInterceptor.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<RetryInterceptor> retryInterceptor;
    private final Provider<LoggingInterceptor> loggingInterceptor;

    /**
     * Stores the providers only; neither interceptor is built until provideOkHttpClient runs.
     */
    public OkHttpClientFactory(NetworkModule paramNetworkModule, Provider<RetryInterceptor> paramProvider1, Provider<LoggingInterceptor> paramProvider2)
    {
        assert (paramNetworkModule != null);
        this.module = paramNetworkModule;
        assert (paramProvider1 != null);
        this.retryInterceptor = paramProvider1;
        assert (paramProvider2 != null);
        this.loggingInterceptor = paramProvider2;
    }

    public static Factory<OkHttpClient> create(NetworkModule paramNetworkModule, Provider<RetryInterceptor> paramProvider1, Provider<LoggingInterceptor> paramProvider2)
    {
        return new OkHttpClientFactory(paramNetworkModule, paramProvider1, paramProvider2);
    }

    public OkHttpClient provideOkHttpClient()
    {
        // Retry is resolved before logging, following the argument order. A null client throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideHttpClient(this.retryInterceptor.get(), this.loggingInterceptor.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get()
    {
        return provideOkHttpClient();
    }
}
