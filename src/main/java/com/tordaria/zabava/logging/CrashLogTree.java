package com.tordaria.zabava.logging;

import android.util.Log;

import com.b.a.c.f;

import retrofit2.adapter.rxjava.HttpException;

import e.a.a_2;

public class CrashLogTree extends a_2.a_3 {
    @Override
    protected void a(int priority, String tag, String message, Throwable t) {
        // Verbose entries are dropped entirely.
        if (priority != Log.VERBOSE) {
            f core = com.b.a.a_2.e().c;
            if (t != null) {
                // The throwable's message is appended after a space, e.g. "load failed" plus
                // "timeout" gives "load failed timeout".
                core.a(priority, tag, String.format("%s %s", message, t.getMessage()));
                // HTTP failures add url, code and message lines before the throwable itself.
                if (t instanceof HttpException) {
                    HttpException http = (HttpException) t;
                    core.a("url: " + http.a().a().request().url().toString());
                    if (http.a() != null) {
                        core.a("code: " + http.a().b());
                        core.a("message: " + http.a().c());
                    }
                }
                core.a(t);
            } else {
                core.a(priority, tag, message);
            }
        }
    }
}
