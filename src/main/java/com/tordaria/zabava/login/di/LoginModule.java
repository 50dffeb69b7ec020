/*
 * Builds the login-side objects: an AuthorizeStarter from a context and a preferences store, and a
 * LoginPresenter that takes an AuthorizeStarter among its four inputs.
 */
package com.tordaria.zabava.login.di;

import android.content.Context;

import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.f.a.AuthManager;
import com.tordaria.zabava.authorize.AuthorizeStarter;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.login.presenter.LoginPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

public class LoginModule {

    AuthorizeStarter provideLoginRepository(Context context, PreferencesStore api) {
        return new AuthorizeStarter(context, api);
    }

    /**
     * Forwards its arguments unchanged and in order to the presenter constructor.
     */
    LoginPresenter provideLoginPresenter(ThreadSwitcher apiService, AuthorizeStarter repository,
                                         AuthManager validator, AppRouter resource) {
        return new LoginPresenter(apiService, repository, validator, resource);
    }
}
