/*
 * Declares the one method that fills the login fragment's injected dependencies.
 */
package com.tordaria.zabava.login.di;

import com.tordaria.zabava.ui.login.view.LoginFragment;

public interface LoginFragmentInjector {
    void inject(LoginFragment fragment);
}
