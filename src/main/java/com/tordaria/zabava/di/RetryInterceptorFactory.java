package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.RetryInterceptor;

/**
 * Supplies the RetryInterceptor type that OkHttpClientFactory takes, from
 * NetworkModule.provideTokenStore. That method takes no arguments, so only the module is held.
 */
public final class RetryInterceptorFactory implements a.a.b_2 {
    private final NetworkModule module;

    public RetryInterceptorFactory(NetworkModule paramNetworkModule) {
        assert paramNetworkModule != null;
        this.module = paramNetworkModule;
    }

    public static a.a.b_2<RetryInterceptor> create(NetworkModule paramNetworkModule) {
        return new RetryInterceptorFactory(paramNetworkModule);
    }

    public RetryInterceptor provideRetryInterceptor() {
        return a.a.c_2.a(this.module.provideTokenStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return provideRetryInterceptor();
    }
}
