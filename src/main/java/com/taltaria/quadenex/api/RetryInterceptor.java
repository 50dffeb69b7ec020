/*
 * Wraps each OkHttp request in up to two extra attempts, retrying when an attempt throws an
 * IOException or returns a non-2xx response, and stopping as soon as a failed host lookup is
 * recorded. Every attempt goes through proceedAndRecord, which turns the exception into a null
 * response and stores the error both per thread, for the current request's retry decisions, and in
 * a field shared by all requests, which hasUnknownHostError reads.
 */
package com.taltaria.quadenex.api;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries unsuccessful requests, unless the host could not be resolved.
 */
public class RetryInterceptor implements Interceptor {
    // Retries after the first attempt, so at most 3 attempts in total
    private static final int MAX_RETRIES = 2;
    /**
     * This is shared by every request through this instance, holds the latest failure of any of
     * them and is never reset here.
     */
    private volatile IOException lastError;
    /**
     * The most recent failure of the request running on the current thread.
     */
    private final ThreadLocal<IOException> requestError = new ThreadLocal<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // This drops any value an earlier request on this thread left behind, so a stale
        // UnknownHostException cannot block retries.
        requestError.remove();
        Response response = proceedAndRecord(chain, request);
        int tryCount = 0;
        while (!(requestError.get() instanceof UnknownHostException) && (response == null || !response.isSuccessful()) && tryCount < MAX_RETRIES) {
            timber.log.Timber.d("Request is not successful - %d", tryCount);
            tryCount++;
            if (response != null) {
                // The unsuccessful response is closed before the next attempt so that its body and
                // connection are released.
                response.close();
            }
            response = proceedAndRecord(chain, request);
        }
        IOException error = requestError.get();
        requestError.remove();
        if (response == null) {
            // This is reached only when the last attempt threw, so error holds that exception.
            throw error;
        }

        return response;
    }

    private Response proceedAndRecord(Chain chain, Request request) {
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (SocketTimeoutException exception) {
            timber.log.Timber.e(exception, "chainProceed failed");
            lastError = exception;
            requestError.set(exception);
        } catch (IOException exception) {
            timber.log.Timber.e(exception, "chainProceed failed");
            lastError = exception;
            requestError.set(exception);
        }
        return response;
    }

    /**
     * The result stays true until a failure of another type is recorded on any thread.
     */
    public boolean hasUnknownHostError() {
        return lastError != null && lastError instanceof UnknownHostException;
    }
}
