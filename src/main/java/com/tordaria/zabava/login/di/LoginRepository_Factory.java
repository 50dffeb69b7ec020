/*
 * Supplies AuthorizeStarter objects by pulling a Context and a PreferencesStore from two providers
 * and passing them to LoginModule.provideLoginRepository. A new object results from each get().
 */
package com.tordaria.zabava.login.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.authorize.AuthorizeStarter;

public final class LoginRepository_Factory implements Factory<AuthorizeStarter> {
    private final LoginModule module;
    private final Provider<Context> contextProvider;
    /**
     * Supplies the PreferencesStore that is handed to AuthorizeStarter as its second argument.
     */
    private final Provider<PreferencesStore> authApiProvider;

    public LoginRepository_Factory(LoginModule module, Provider<Context> contextProvider,
                                   Provider<PreferencesStore> authApiProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert authApiProvider != null;
        this.authApiProvider = authApiProvider;
    }

    public AuthorizeStarter get() {
        // The context is fetched before the preferences store. A null AuthorizeStarter from the
        // module causes a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideLoginRepository(contextProvider.get(), authApiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AuthorizeStarter> create(LoginModule module, Provider<Context> contextProvider,
                                               Provider<PreferencesStore> authApiProvider) {
        return new LoginRepository_Factory(module, contextProvider, authApiProvider);
    }
}
