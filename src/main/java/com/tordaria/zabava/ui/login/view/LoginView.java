/*
 * Callbacks LoginPresenter invokes on the login screen: messages, validation toasts, progress,
 * analytics and closing.
 */
package com.tordaria.zabava.ui.login.view;

public interface LoginView {
    void showMessage(String message);

    void showNoNetwork();

    void showEmptyLoginFields();

    void showProgress();

    void showEmptyAccountFields();

    void hideProgress();

    void trackAuthAnalytics();

    void showAuthSuccess();

    void closeLogin();
}
