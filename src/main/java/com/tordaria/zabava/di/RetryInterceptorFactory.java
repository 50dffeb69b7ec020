/*
 * Supplies a RetryInterceptor from NetworkModule.provideTokenStore, which takes no arguments. If
 * that returns null, a NullPointerException with the given message is thrown. OkHttpClientFactory
 * takes this type.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.RetryInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetryInterceptorFactory implements Factory<RetryInterceptor> {
    private final NetworkModule module;

    /**
     * Holds only the module; the assert checks only when assertions are enabled.
     */
    public RetryInterceptorFactory(NetworkModule paramNetworkModule) {
        assert paramNetworkModule != null;
        this.module = paramNetworkModule;
    }

    public static Factory<RetryInterceptor> create(NetworkModule paramNetworkModule) {
        return new RetryInterceptorFactory(paramNetworkModule);
    }

    public RetryInterceptor provideRetryInterceptor() {
        return Preconditions.checkNotNull(this.module.provideTokenStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RetryInterceptor get() {
        return provideRetryInterceptor();
    }
}
