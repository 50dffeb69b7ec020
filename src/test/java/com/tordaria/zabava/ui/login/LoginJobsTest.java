/*
 * Robolectric tests for logging in and out through the side menu against the stub backend. submit
 * opens the login item, fills the account and PIN fields and taps submit. The tests then check the
 * stub's recorded requests, the latest toast, AuthorizeStateHelper.isAuthorized() and which
 * fragments are still added. shown finds a fragment of a given type among those the support
 * manager holds, and await keeps settling until a condition holds.
 */
package com.tordaria.zabava.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.fragments.ConfirmExitDialogFragment;
import com.taltaria.quadenex.fragments.HomeFragment;
import com.taltaria.quadenex.util.AuthorizeStateHelper;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.login.view.LoginFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Login and logout, from the side menu as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** Runs the app's work until the condition holds (or about 20 s have passed). */
    static boolean await(java.util.function.BooleanSupplier condition) {
        // The deadline is wall-clock time, 20,000 ms from the call. Each loop round settles the
        // app once, and the final check reports whether the condition held by the deadline.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) AppHost.settle();
        return condition.getAsBoolean();
    }

    /**
     * Scans all fragments and keeps the last one that is of the type and still added; it returns
     * null if none is, which the tests use to assert that a screen closed.
     */
    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        T found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) found = type.cast(f);
        }
        return found;
    }

    private static LoginFragment submit(MainActivity main, String account, String pin) {
        AppHost.openFromMenu(main, MenuItem2.LOGIN);
        LoginFragment login = shown(main, LoginFragment.class);
        // Fails early with a message if the login item did not add a LoginFragment.
        assertNotNull("the login screen did not open", login);
        ((EditText) login.getView().findViewById(R.id.et_acc_numb)).setText(account);
        ((EditText) login.getView().findViewById(R.id.et_pin)).setText(pin);
        login.getView().findViewById(R.id.btn_submit_login).performClick();
        // Settling lets the authorise request and its answer be handled before the caller asserts.
        AppHost.settle();
        return login;
    }

    @Test
    public void loginByAccountAndPinAuthorisesAndClosesTheScreen() {
        BackendServer backend = AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        // The app starts as a guest.
        assertFalse(AuthorizeStateHelper.isAuthorized());

        submit(main, "100200300", "1234");

        // The last ott_authorize request carries the account number in its geoLocId parameter;
        // taking the last one skips earlier authorise calls made while starting.
        assertEquals("100200300", backend.received("ott/ott_authorize").get(backend.received("ott/ott_authorize").size() - 1).params.get("geoLocId"));
        assertEquals(main.getString(R.string.auth_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(AuthorizeStateHelper.isAuthorized());
        // After a successful login the form is no longer added.
        assertNull("the login screen stays open", shown(main, LoginFragment.class));
        // the account's data is loaded again: its billing info is asked for by its number
        assertTrue(await(() -> backend.received("ServiceAccount/get_billing_info").stream()
                .anyMatch(r -> "100200300".equals(r.params.get("serviceAccountNumber")))));
    }

    @Test
    public void wrongPinShowsTheAppsErrorAndKeepsTheScreen() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();

        submit(main, "100200300", "9999");

        // With the wrong PIN the error toast is auth_error_interactive_tv, the app stays
        // unauthorised and the form stays added.
        assertEquals(main.getString(R.string.auth_error_interactive_tv), ShadowToast.getTextOfLatestToast());
        assertFalse(AuthorizeStateHelper.isAuthorized());
        assertNotNull(shown(main, LoginFragment.class));
    }

    @Test
    public void logoutAfterConfirmationReturnsHomeAsGuest() {
        BackendServer backend = AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        submit(main, "100200300", "1234");
        assertTrue(AuthorizeStateHelper.isAuthorized());
        AppHost.openFromMenu(main, MenuItem2.FILMS);
        // Leaving home first means the later return to HomeFragment shows that logout itself went
        // back there.
        assertFalse(main.getCurrentFragment() instanceof HomeFragment);

        AppHost.openFromMenu(main, MenuItem2.LOGOUT);
        ConfirmExitDialogFragment confirm = shown(main, ConfirmExitDialogFragment.class);
        assertNotNull("no confirmation", confirm);
        // Clearing the record here makes get(0) below the first authorise request sent after
        // confirming.
        backend.clearReceived();
        confirm.getView().findViewById(R.id.confirm_btn_ok).performClick();
        AppHost.settle();

        assertFalse(AuthorizeStateHelper.isAuthorized());
        // The first authorise request after logout has no geoLocId, so the app authorises again
        // without an account.
        assertNull(backend.received("ott/ott_authorize").get(0).params.get("geoLocId"));
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);
        // The menu offers the login item again once logged out.
        assertTrue(AppHost.itemTexts((RecyclerView) main.findViewById(R.id.menu_items_recycler)).contains(main.getString(R.string.login)));
    }
}
