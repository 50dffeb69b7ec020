package com.tordaria.zabava.login.di;

import a.a.b_2;
import a.a.c_2;
import b.a.a_2;

import android.content.Context;

import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.authorize.AuthorizeStarter;

/**
 * Builds an AuthorizeStarter through the module on every get(); none is cached.
 */
public final class LoginRepository_Factory implements b_2 {
    private final LoginModule module;
    private final a_2<Context> contextProvider;
    private final a_2<PreferencesStore> authApiProvider;

    public LoginRepository_Factory(LoginModule module, a_2<Context> contextProvider,
                                   a_2<PreferencesStore> authApiProvider) {
        // Checked only with assertions enabled. Otherwise nulls pass through to get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert authApiProvider != null;
        this.authApiProvider = authApiProvider;
    }

    /**
     * The context and the preferences store are read from their providers each time.
     */
    public AuthorizeStarter get() {
        return c_2.a(
                module.provideLoginRepository(contextProvider.b(), authApiProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return get();
    }

    public static b_2<AuthorizeStarter> create(LoginModule module, a_2<Context> contextProvider,
                                               a_2<PreferencesStore> authApiProvider) {
        return new LoginRepository_Factory(module, contextProvider, authApiProvider);
    }
}
