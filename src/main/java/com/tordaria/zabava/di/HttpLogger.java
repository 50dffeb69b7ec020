/*
 * Singleton HttpLoggingInterceptor.Logger that forwards every log line from OkHttp's logging
 * interceptor to NetworkModule.logMessage, which writes it at debug level through Timber.
 */
package com.tordaria.zabava.di;

import okhttp3.logging.HttpLoggingInterceptor;

final class HttpLogger implements HttpLoggingInterceptor.Logger {

    private static final HttpLogger INSTANCE = new HttpLogger();

    private HttpLogger() {
    }

    public static HttpLoggingInterceptor.Logger getInstance() {
        return INSTANCE;
    }

    @Override
    public void log(String message) {
        NetworkModule.logMessage(message);
    }

}
