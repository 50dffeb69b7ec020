package com.tordaria.zabava.di;

import android.content.ContentResolver;

/**
 * Supplies the ContentResolver from AppModule2.getContentResolver. This is the type
 * RepositoryModule.provideResolverWrapper takes.
 */
public final class ContentResolverFactory implements a.a.b_2 {
    private final AppModule2 module;

    public ContentResolverFactory(AppModule2 paramAppModule2) {
        assert paramAppModule2 != null;
        this.module = paramAppModule2;
    }

    public static a.a.b_2<ContentResolver> create(AppModule2 paramAppModule2) {
        return new ContentResolverFactory(paramAppModule2);
    }

    public ContentResolver provideContentResolver() {
        return a.a.c_2.a(this.module.getContentResolver(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return provideContentResolver();
    }
}
