package com.tordaria.zabava.di;

import android.content.Context;

/**
 * Supplies the application context from AppModule2.getContext. This is the Context type that
 * several factories here take.
 */
public final class ContextFactory implements a.a.b_2 {
    private final AppModule2 module;

    public ContextFactory(AppModule2 paramAppModule2) {
        assert paramAppModule2 != null;
        this.module = paramAppModule2;
    }

    public static a.a.b_2<Context> create(AppModule2 paramAppModule2) {
        return new ContextFactory(paramAppModule2);
    }

    public Context provideContext() {
        return a.a.c_2.a(this.module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return provideContext();
    }
}
