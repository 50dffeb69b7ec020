/*
 * Robolectric tests for the Multiscreen device list and its device info screen. startLoggedIn logs
 * in with a fixed account, clears the stub's request record and opens the menu item, so the record
 * holds only what the screen itself asks for. devices asserts that MultiScreenFragment is current
 * and returns its list. Row texts are compared with the stub's devices for that account, and after
 * an unlink the stub's own state is checked too.
 */
package com.tordaria.zabava.ui.multiscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.taltaria.quadenex.activities.MainActivity;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.login.view.LoginFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.ui.multiscreen.deviceinfoview.DeviceInfoFragment;
import com.tordaria.zabava.ui.multiscreen.view.MultiScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;

/** The device list and device info / unlink, from the Multiscreen menu item. */
@RunWith(RobolectricTestRunner.class)
public class MultiScreenJobsTest {

    private static RecyclerView devices(MainActivity main) {
        // Fails fast when the current screen is another one, such as the login form.
        assertTrue(main.getCurrentFragment() instanceof MultiScreenFragment);
        return main.getCurrentFragment().getView().findViewById(R.id.list_items);
    }

    private static MainActivity startLoggedIn(BackendServer server) {
        MainActivity main = AppHost.start();
        AppHost.loginByAccount("100200300", "1234");
        // The record is cleared after login, so get(0) on list_group_devices below is the request
        // made by opening the screen.
        server.clearReceived();
        AppHost.openFromMenu(main, MenuItem2.MULTISCREEN);
        return main;
    }

    @Test
    public void deviceListShowsTheAccountsDevices() {
        BackendServer server = AppHost.backend();
        MainActivity main = startLoggedIn(server);

        // Each row reads name, " | ", device id; the account has two devices, with the set-top box
        // first.
        assertEquals(Arrays.asList("Приставка в гостиной | STB-00A1B2C3", "Планшет | ANDROID-5F6E7D8C"),
                AppHost.itemTexts(devices(main)));
        assertEquals("100200300", server.received("ott/list_group_devices").get(0).params.get("serviceAccountNumber"));
    }

    @Test
    public void deviceInfoUnlinksADeviceButNotTheSetTopBox() {
        BackendServer server = AppHost.backend();
        MainActivity main = startLoggedIn(server);

        devices(main).getChildAt(0).performClick();
        AppHost.settle();
        assertTrue(main.getCurrentFragment() instanceof DeviceInfoFragment);
        // The set-top box's info screen hides the remove button.
        assertEquals(View.GONE, main.getCurrentFragment().getView().findViewById(R.id.remove).getVisibility());
        // Going back returns to the device list for the next tap.
        main.onBackPressed();
        AppHost.settle();

        devices(main).getChildAt(1).performClick();
        AppHost.settle();
        List<String> info = AppHost.visibleTexts(main);
        // The second device's info shows both its name and its id.
        assertTrue(info.toString(), info.containsAll(Arrays.asList("Планшет", "ANDROID-5F6E7D8C")));
        main.getCurrentFragment().getView().findViewById(R.id.remove).performClick();
        AppHost.settle();

        // Remove sends unlink_from_group with ID "8002", after which the stub account has one
        // device and the reloaded list holds only the set-top box.
        assertEquals("8002", server.received("ott/unlink_from_group").get(0).params.get("ID"));
        assertEquals(1, server.getState().account("100200300").devices.size());
        assertEquals(Arrays.asList("Приставка в гостиной | STB-00A1B2C3"), AppHost.itemTexts(devices(main)));
    }

    @Test
    public void unauthorisedMultiscreenAsksForLoginFirst() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.openFromMenu(main, MenuItem2.MULTISCREEN);

        // Without login, Multiscreen opens the login form with its own prompt.
        assertTrue(main.getCurrentFragment() instanceof LoginFragment);
        assertTrue(AppHost.visibleTexts(main).contains("Log in to use Multiscreen"));
        View form = main.getCurrentFragment().getView();
        ((EditText) form.findViewById(R.id.et_acc_numb)).setText("100200300");
        ((EditText) form.findViewById(R.id.et_pin)).setText("1234");
        form.findViewById(R.id.btn_submit_login).performClick();
        AppHost.settle();

        // Logging in from that form lands on the device list with both devices rather than just
        // closing the form.
        assertEquals(2, AppHost.itemTexts(devices(main)).size());
    }
}
