/*
 * Validates login input, starts authorization and reacts to the resulting auth events for the
 * login view. login checks connectivity and empty fields, then calls the AuthorizeStarter method
 * that matches the LoginType and shows progress. The outcome arrives later through AuthManager's
 * event stream, which onCreate subscribes to on the threads ThreadSwitcher picks. On success the
 * view tracks, confirms and closes, and the router is sent to redirectTarget, which is saved to
 * and restored from the state bundle.
 */
package com.tordaria.zabava.ui.login.presenter;

import android.os.Bundle;

import com.taltaria.quadenex.util.NetworkUtils;
import com.tordaria.zabava.authorize.AuthorizeStarter;
import com.tordaria.zabava.f.a.AuthEvent;
import com.tordaria.zabava.f.a.AuthManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.login.LoginType;
import com.tordaria.zabava.ui.login.RedirectTarget;
import com.tordaria.zabava.ui.login.view.LoginView;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import timber.log.Timber;

public class LoginPresenter extends ViewBindingPresenter<LoginView> {

    /**
     * Defaults to NONE until the fragment sets it or saved state restores it; it is read only when
     * a successful auth event arrives.
     */
    private RedirectTarget redirectTarget = RedirectTarget.NONE;
    private AuthorizeStarter authInteractor;
    private AuthManager analytics;
    private AppRouter navigator;
    private ThreadSwitcher router;

    public LoginPresenter(ThreadSwitcher threadSwitcher, AuthorizeStarter authorizeStarter, AuthManager authEventBroadcast, AppRouter menuComponent) {
        router = threadSwitcher;
        authInteractor = authorizeStarter;
        analytics = authEventBroadcast;
        navigator = menuComponent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.d("onCreate");

        // Only on recreation does the saved value replace the current one.
        if (savedInstanceState != null) {
            redirectTarget = (RedirectTarget) savedInstanceState.getSerializable("KEY_REDIRECT_TARGET");
        }

        //подписка на события авторизации
        add(analytics.getAuthEvents()
            .compose(router.threadTransformer())
            .subscribe(event -> handleAuthEvent(event), e -> logAuthError(e)));
    }

    @Override
    protected void onSave(Bundle outState) {
        super.onSave(outState);

        outState.putSerializable("KEY_REDIRECT_TARGET", redirectTarget);
    }

    public void setRedirectTarget(RedirectTarget redirectTarget) {
        this.redirectTarget = redirectTarget;
    }

    /**
     * The checks run in a fixed order and each one returns early: offline first, then empty
     * fields. For example, an empty login with ACCOUNT shows the account-fields message and makes
     * no authorize call; a value made only of spaces passes, since only the exact empty string is
     * rejected.
     */
    public void login(String login, String password, LoginType loginType) {
        if (!NetworkUtils.isOnline()) {
            getView().showNoNetwork();
            return;
        }

        if (login.equals("") || password.equals("")) {

            if (loginType == LoginType.EMAIL) {
                getView().showEmptyLoginFields();
            } else if (loginType == LoginType.ACCOUNT) {
                getView().showEmptyAccountFields();
            }

            return;
        }

        if (loginType == LoginType.EMAIL) {
            authInteractor.authorizeWithToken(login, password);
        } else if (loginType == LoginType.ACCOUNT) {
            authInteractor.authorizeWithLogin(login, password);
        }

        // Progress appears after the request is issued and is hidden in handleAuthEvent when a
        // matching event arrives.
        getView().showProgress();
    }

    private void handleAuthEvent(AuthEvent event) {
        // Only the two handled auth types touch the view; any other type is ignored and leaves the
        // progress dialog showing.
        switch (event.authType) {
            case STATE_ZABAVA_PERMANENT:
            case STATE_INTERACTIVE_TV:
                Timber.d("onAuthEvent: %s", event.toString());

                getView().hideProgress();

                if (event.isSuccess()) {
                    // Tracking runs before closeLogin because the fragment's tracking reads its
                    // login-type radio group while the fragment is still shown.
                    getView().trackAuthAnalytics();
                    getView().showAuthSuccess();
                    getView().closeLogin();

                    navigator.showAfterLogin(redirectTarget);
                } else {

                    String message = event.message;

                    // replace the misspelled message with the corrected spelling
                    if (message != null && message.toLowerCase().trim().equals("номер и код активации не найденны")) {
                        message = "Номер и код активации не найдены";
                    }

                    getView().showMessage(message);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Errors are only logged; an error also terminates the event stream, so later auth events are
     * no longer handled.
     */
    private static void logAuthError(Throwable throwable) {
        Timber.d(throwable, "Auth event subject error");
    }
}
