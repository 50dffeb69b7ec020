/*
 * Singleton OkHttp interceptor whose intercept() hands the chain to
 * NetworkModule.proceedWithMacHeader, and NetworkModule registers it as a network interceptor.
 */
package com.tordaria.zabava.di;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class MacAddressInterceptor implements Interceptor {

    private static final MacAddressInterceptor INSTANCE = new MacAddressInterceptor();

    private MacAddressInterceptor() {
    }

    public static Interceptor getInstance() {
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return NetworkModule.proceedWithMacHeader(chain);
    }

}
