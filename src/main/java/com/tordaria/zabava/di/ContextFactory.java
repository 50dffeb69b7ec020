/*
 * Supplies the application Context from AppModule2.getContext on each get(), never the Application
 * object itself. A null result throws NullPointerException.
 */
package com.tordaria.zabava.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final AppModule2 module;

    public ContextFactory(AppModule2 paramAppModule2) {
        assert paramAppModule2 != null;
        this.module = paramAppModule2;
    }

    public static Factory<Context> create(AppModule2 paramAppModule2) {
        return new ContextFactory(paramAppModule2);
    }

    public Context provideContext() {
        // There are no Provider fields here: the Context comes straight from the Application the
        // module holds.
        return Preconditions.checkNotNull(this.module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {
        return provideContext();
    }
}
