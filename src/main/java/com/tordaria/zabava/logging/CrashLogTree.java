/*
 * Forwards every Timber log except VERBOSE to the Crashlytics core. Plain messages go to its log.
 * A throwable has its message appended and is then recorded as a non-fatal exception. For Retrofit
 * HTTP errors, the request URL, status code and status message are logged first. It takes effect
 * only once planted, which FabricInitializer does after Fabric starts.
 */
package com.tordaria.zabava.logging;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import retrofit2.adapter.rxjava.HttpException;

import timber.log.Timber;

public class CrashLogTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority != Log.VERBOSE) {
            CrashlyticsCore core = Crashlytics.getInstance().core;
            if (t != null) {
                // The message and throwable text are joined by a space; a null on either side
                // prints as "null".
                core.log(priority, tag, String.format("%s %s", message, t.getMessage()));
                if (t instanceof HttpException) {
                    HttpException http = (HttpException) t;
                    core.log("url: " + http.response().raw().request().url().toString());
                    if (http.response() != null) {
                        core.log("code: " + http.response().code());
                        core.log("message: " + http.response().message());
                    }
                }
                core.logException(t);
            } else {
                core.log(priority, tag, message);
            }
        }
    }
}
