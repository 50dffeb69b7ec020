/*
 * Supplies ChannelPackageBuilder objects through Dagger's Factory interface by resolving a Context
 * and passing it to PurchasesModule.provideContextManager.
 */
package com.tordaria.zabava.purchases.di;

import android.content.Context;

import com.tordaria.zabava.packages.ChannelPackageBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextManagerFactory implements Factory<ChannelPackageBuilder> {
    private final PurchasesModule module;

    private final Provider<Context> contextProvider;

    /**
     * The asserts are checked only when Java assertions are enabled; otherwise a null module or
     * provider is stored and fails with a NullPointerException inside get.
     */
    public ContextManagerFactory(PurchasesModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ChannelPackageBuilder get() {
        // A fresh Context lookup and a new builder come from every call, since the module method
        // calls the constructor directly; a null return is rejected by checkNotNull.
        return Preconditions.checkNotNull(
                module.provideContextManager(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChannelPackageBuilder> create(
            PurchasesModule module, Provider<Context> contextProvider) {
        return new ContextManagerFactory(module, contextProvider);
    }
}
