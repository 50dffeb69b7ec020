package com.tordaria.zabava.login.di;

import a.a.b_2;
import a.a.c_2;
import b.a.a_2;

import com.tordaria.zabava.f.a.AuthManager;
import com.tordaria.zabava.authorize.AuthorizeStarter;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.login.presenter.LoginPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

/**
 * Each get() yields a new presenter from the module. The AuthorizeStarter comes from its own
 * provider, so whether it is shared depends on that provider.
 */
public final class LoginPresenter_Factory implements b_2 {
    private final LoginModule module;
    private final a_2<ThreadSwitcher> apiServiceProvider;
    private final a_2<AuthorizeStarter> loginRepositoryProvider;
    private final a_2<AuthManager> validatorProvider;
    private final a_2<AppRouter> resourceProvider;

    public LoginPresenter_Factory(LoginModule module, a_2<ThreadSwitcher> apiServiceProvider,
                                  a_2<AuthorizeStarter> loginRepositoryProvider, a_2<AuthManager> validatorProvider,
                                  a_2<AppRouter> resourceProvider) {
        // These null checks only take effect with assertions enabled.
        assert module != null;
        this.module = module;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert loginRepositoryProvider != null;
        this.loginRepositoryProvider = loginRepositoryProvider;
        assert validatorProvider != null;
        this.validatorProvider = validatorProvider;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
    }

    /**
     * All four providers are read per call, in the module method's parameter order.
     */
    public LoginPresenter get() {
        return c_2.a(
                module.provideLoginPresenter(apiServiceProvider.b(), loginRepositoryProvider.b(), validatorProvider.b(), resourceProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Delegates to get() for the Object-typed signature.
     */
    @Override
    public Object b() {
        return get();
    }

    public static b_2<LoginPresenter> create(LoginModule module, a_2<ThreadSwitcher> apiServiceProvider,
                                             a_2<AuthorizeStarter> loginRepositoryProvider, a_2<AuthManager> validatorProvider,
                                             a_2<AppRouter> resourceProvider) {
        return new LoginPresenter_Factory(module, apiServiceProvider, loginRepositoryProvider, validatorProvider, resourceProvider);
    }
}
