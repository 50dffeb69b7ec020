package com.tordaria.zabava.ui.login.view;

import butterknife.Unbinder;

/**
 * Creates the LoginFragment_ViewBinding for a target and source.
 */
public final class LoginFragment_ViewBinder implements butterknife.a.d_2<LoginFragment> {
    public LoginFragment_ViewBinder() {
    }

    @Override
    public Unbinder a(butterknife.a.b_2 finder, LoginFragment target, Object source) {
        return new LoginFragment_ViewBinding<>(target, finder, source);
    }
}
