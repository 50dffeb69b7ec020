package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.LoggingInterceptor;
import com.taltaria.quadenex.api.RetryInterceptor;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient type that QuadenexApiFactory takes. NetworkModule.provideHttpClient
 * builds it from a RetryInterceptor and a LoggingInterceptor.
 */
public final class OkHttpClientFactory implements a.a.b_2
{
    private final NetworkModule module;
    private final b.a.a_2<RetryInterceptor> retryInterceptor;
    private final b.a.a_2<LoggingInterceptor> loggingInterceptor;

    public OkHttpClientFactory(NetworkModule paramNetworkModule, b.a.a_2<RetryInterceptor> paramProvider1, b.a.a_2<LoggingInterceptor> paramProvider2)
    {
        assert (paramNetworkModule != null);
        this.module = paramNetworkModule;
        assert (paramProvider1 != null);
        this.retryInterceptor = paramProvider1;
        assert (paramProvider2 != null);
        this.loggingInterceptor = paramProvider2;
    }

    public static a.a.b_2<OkHttpClient> create(NetworkModule paramNetworkModule, b.a.a_2<RetryInterceptor> paramProvider1, b.a.a_2<LoggingInterceptor> paramProvider2)
    {
        return new OkHttpClientFactory(paramNetworkModule, paramProvider1, paramProvider2);
    }

    /**
     * Retry comes first and logging second, matching provideHttpClient's parameter order. The two
     * types differ, so swapping them would not compile.
     */
    public OkHttpClient provideOkHttpClient()
    {
        return a.a.c_2.a(this.module.provideHttpClient(this.retryInterceptor.b(), this.loggingInterceptor.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b()
    {
        return provideOkHttpClient();
    }
}
