/*
 * Creates a LoginFragment_ViewBinding for the given fragment and source, and returns it as the
 * Unbinder that later clears the bindings.
 */
package com.tordaria.zabava.ui.login.view;

import butterknife.Unbinder;

public final class LoginFragment_ViewBinder implements butterknife.internal.ViewBinder<LoginFragment> {
    public LoginFragment_ViewBinder() {
    }

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, LoginFragment target, Object source) {
        return new LoginFragment_ViewBinding<>(target, finder, source);
    }
}
