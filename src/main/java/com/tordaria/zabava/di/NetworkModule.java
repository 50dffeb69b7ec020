/*
 * Builds the networking stack. provideHttpClient assembles an OkHttpClient with timeouts and an
 * interceptor chain, and provideApi wraps that client, the TypeAdapters and AppPreferences into a
 * QuadenexApi. The two static helpers do the work for the singleton MacAddressInterceptor and
 * HttpLogger classes in this package, so those classes hold no state.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.BuildConfig;
import com.taltaria.quadenex.api.LoggingInterceptor;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.RetryInterceptor;
import com.taltaria.quadenex.api.TypeAdapters;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.tordaria.zabava.logging.ApiLogBuffer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import timber.log.Timber;

public class NetworkModule {

    // Adds the device MAC address header to every network request.
    static Response proceedWithMacHeader(Interceptor.Chain chain) throws IOException {
        // DeviceInfo.getMacAddress() is read again for each request rather than cached here.
        // addHeader appends rather than replaces, so an existing header of the same name stays.
        return chain.proceed(chain.request().newBuilder()
                .addHeader("x-smartlabs-mac-address", DeviceInfo.getMacAddress()).build());
    }

    static void logMessage(String message) {
        Timber.d(message);
    }

    QuadenexApi provideApi(OkHttpClient httpClient, TypeAdapters typeAdapters, AppPreferences appPreferences) {
        return new QuadenexApi(httpClient, typeAdapters, appPreferences);
    }

    LoggingInterceptor provideApiConfig(ApiLogBuffer apiLogBuffer) {
        return new LoggingInterceptor(apiLogBuffer);
    }

    RetryInterceptor provideTokenStore() {
        return new RetryInterceptor();
    }

    OkHttpClient provideHttpClient(RetryInterceptor retryInterceptor, LoggingInterceptor loggingInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);

        // As a network interceptor it runs once per real network request, inside the application
        // interceptors added below, so a repeated chain.proceed from one of them gets the header
        // again.
        builder.addNetworkInterceptor(MacAddressInterceptor.getInstance());

        if (BuildConfig.DEBUG) {
            // Network interceptors run in the order they are added, so in debug builds Stetho sees
            // requests that already carry the MAC header.
            builder.addNetworkInterceptor(new StethoInterceptor());
        }

        // Application interceptors run outermost first: HttpLoggingInterceptor at BASIC, then
        // loggingInterceptor, then retryInterceptor closest to the network.
        builder
                .addInterceptor(new HttpLoggingInterceptor(HttpLogger.getInstance()).setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(loggingInterceptor)
                .addInterceptor(retryInterceptor);

        return builder.build();
    }

    TypeAdapters provideRequestFactory() {
        return new TypeAdapters();
    }

    ProfileSessionHelper provideCache() {
        return new ProfileSessionHelper();
    }
}
