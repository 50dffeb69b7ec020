/*
 * Supplies LoginPresenter instances by reading four providers and passing their values to
 * LoginModule.provideLoginPresenter. The AuthorizeStarter comes from loginRepositoryProvider, so
 * this factory relies on whatever that provider returns. Every get() builds a new presenter, and
 * no state is held beyond the module and providers.
 */
package com.tordaria.zabava.login.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.tordaria.zabava.f.a.AuthManager;
import com.tordaria.zabava.authorize.AuthorizeStarter;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.login.presenter.LoginPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
    private final LoginModule module;
    private final Provider<ThreadSwitcher> apiServiceProvider;
    private final Provider<AuthorizeStarter> loginRepositoryProvider;
    private final Provider<AuthManager> validatorProvider;
    private final Provider<AppRouter> resourceProvider;

    public LoginPresenter_Factory(LoginModule module, Provider<ThreadSwitcher> apiServiceProvider,
                                  Provider<AuthorizeStarter> loginRepositoryProvider, Provider<AuthManager> validatorProvider,
                                  Provider<AppRouter> resourceProvider) {
        // With assertions disabled these checks do nothing, so a null argument only fails later,
        // when get() calls the missing provider.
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

    public LoginPresenter get() {
        // Values are fetched in the order thread switcher, AuthorizeStarter, AuthManager, router,
        // with one provider call each. A null result throws a NullPointerException instead of
        // being returned.
        return Preconditions.checkNotNull(
                module.provideLoginPresenter(apiServiceProvider.get(), loginRepositoryProvider.get(), validatorProvider.get(), resourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor, typed as Factory.
     */
    public static Factory<LoginPresenter> create(LoginModule module, Provider<ThreadSwitcher> apiServiceProvider,
                                             Provider<AuthorizeStarter> loginRepositoryProvider, Provider<AuthManager> validatorProvider,
                                             Provider<AppRouter> resourceProvider) {
        return new LoginPresenter_Factory(module, apiServiceProvider, loginRepositoryProvider, validatorProvider, resourceProvider);
    }
}
