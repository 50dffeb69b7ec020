/*
 * Exposes the Application's ContentResolver, read through AppModule2 on every get(). If it comes
 * back null, a NullPointerException with the given message is thrown.
 */
package com.tordaria.zabava.di;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentResolverFactory implements Factory<ContentResolver> {
    private final AppModule2 module;

    /**
     * Only the module is needed, since getContentResolver takes no arguments.
     */
    public ContentResolverFactory(AppModule2 paramAppModule2) {
        assert paramAppModule2 != null;
        this.module = paramAppModule2;
    }

    public static Factory<ContentResolver> create(AppModule2 paramAppModule2) {
        return new ContentResolverFactory(paramAppModule2);
    }

    public ContentResolver provideContentResolver() {
        return Preconditions.checkNotNull(this.module.getContentResolver(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ContentResolver get() {
        return provideContentResolver();
    }
}
