/*
 * Builds Retrofit instances for subclasses from a shared OkHttpClient and a TypeAdapters converter
 * source. createRetrofit joins a root URL and a path into a base URL, then adds the converter
 * factory and an RxJava call adapter so that service methods can return rx.Observable.
 */
package com.taltaria.quadenex.api;

import okhttp3.OkHttpClient;

public abstract class BaseRetrofitApi {
    private OkHttpClient httpClient;
    private TypeAdapters converterFactory;

    public BaseRetrofitApi() {
    }

    public BaseRetrofitApi(OkHttpClient httpClient, TypeAdapters converterFactory) {
        this();
        this.httpClient = httpClient;
        this.converterFactory = converterFactory;
    }

    private String buildBaseUrl(String path, String baseUrl) {
        // A null baseUrl selects the fixed default host.
        String rootUrl = (baseUrl == null) ? "http://fe.svc.iptv.example:80" : baseUrl;
        String url = rootUrl + path;
        // Retrofit rejects a base URL whose path does not end in a slash, so one is appended; with
        // an empty path the base is the root plus "/".
        if (!url.endsWith("/"))
            url += "/";

        return url;
    }

    public retrofit2.Retrofit createRetrofit(String path, String baseUrl) {
        return new retrofit2.Retrofit.Builder()
                .baseUrl(buildBaseUrl(path, baseUrl))
                .addConverterFactory(converterFactory.createConverterFactory())
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build();
    }
}
