/*
 * Supplies VodAbonementBuilder objects through Dagger's Factory interface: get resolves a Context
 * from the stored provider and passes it to PurchasesModule.provideContextHelper.
 */
package com.tordaria.zabava.purchases.di;

import android.content.Context;

import com.tordaria.zabava.packages.VodAbonementBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextHelperFactory implements Factory<VodAbonementBuilder> {
    private final PurchasesModule module;

    private final Provider<Context> contextProvider;

    /**
     * The asserts only run when Java assertions are enabled; with them off, a null argument is
     * stored and fails with a NullPointerException on the first get.
     */
    public ContextHelperFactory(PurchasesModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public VodAbonementBuilder get() {
        // The Context is fetched again on every call, and the module constructs a new builder each
        // time, so no instance is shared between calls; a null result makes checkNotNull throw.
        return Preconditions.checkNotNull(
                module.provideContextHelper(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VodAbonementBuilder> create(
            PurchasesModule module, Provider<Context> contextProvider) {
        return new ContextHelperFactory(module, contextProvider);
    }
}
