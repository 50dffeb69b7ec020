/*
 * Each test logs in account 100200300, with an age limit set on the first profile in the backend
 * state, and opens settings. It then drives the PIN screens by clicking settings blocks and typing
 * four digits. Block 1 leads to the PIN change and block 2 to the age limit, each behind
 * EnterPinFragment; save_settings writes the result back to the profile, which the tests read from
 * the server state. The last test checks the limit when content is opened: allowed, PIN-gated or
 * denied. The accepted PIN starts as "0000".
 */
package com.taltaria.quadenex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltaria.quadenex.activities.MainActivity;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.ui.settings.view.PhoneSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/** Age limit / access level and PIN check and change, reached from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class PinJobsTest {

    /**
     * Both fields are set by openSettings, which every test calls first; the helpers below depend
     * on them.
     */
    private BackendServer server;
    private MainActivity main;

    /** The stand-in account logged in, with the given age limit on its profile; settings open. */
    private void openSettings(long ageLimit) {
        server = AppHost.backend();
        // The limit is written into the backend profile before the app starts, so the login picks
        // it up.
        profile().maxAccessLevel = ageLimit;
        main = AppHost.start();
        AppHost.loginByAccount("100200300", "1234");
        AppHost.openFromMenu(main, MenuItem2.SETTINGS);
    }

    private BackendState.Profile profile() {
        // Reads the server state live, so after save_settings it shows what the app sent.
        return server.getState().account("100200300").profiles.get(0);
    }

    private void click(int id) {
        // Searches only the current fragment's view, so the id must belong to the screen shown
        // now.
        main.getCurrentFragment().getView().findViewById(id).performClick();
        AppHost.settle();
    }

    /** Types the four digits; the screen submits them by itself 150 ms later. */
    private void typePin(String pin) {
        EditText field = main.getCurrentFragment().getView().findViewById(R.id.pin);
        field.setText(pin);
        // Advancing 200 ms passes the 150 ms submit delay so the PIN is sent; settle then lets the
        // next screen change finish.
        AppHost.advance(200);
        AppHost.settle();
    }

    private String title() {
        return ((TextView) main.getCurrentFragment().getView().findViewById(R.id.type_pin)).getText().toString();
    }

    /**
     * Returns the first TextView in depth-first order whose text matches exactly. Unlike
     * TvJobsTest.findAll, it does not skip hidden views.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<String> texts() {
        // Read afresh on each call, so it reflects the screen after every step.
        return AppHost.visibleTexts(main);
    }

    @Test
    public void ageLimitIsChangedBehindThePinAndSaved() {
        openSettings(1000298);
        click(R.id.block_2);
        assertTrue(main.getCurrentFragment() instanceof EnterPinFragment);
        typePin("0000");

        assertTrue(main.getCurrentFragment() instanceof AccessLevelFragment);
        // The level list runs from the first "18+" to the end of the visible texts, so any text
        // shown after the last level would break the equality.
        List<String> levels = texts().subList(texts().indexOf("18+"), texts().size());
        assertEquals(Arrays.asList("18+", "16+", "12+", "6+", "0+"), levels);
        ((View) findText(main.getWindow().getDecorView(), "12+").getParent()).performClick();
        AppHost.settle();

        assertTrue(main.getCurrentFragment() instanceof PhoneSettingsFragment);
        // Each value is read as the text right after its label, so the layout must keep the label
        // before its value.
        assertEquals("12+", texts().get(texts().indexOf("Age limit") + 1));
        assertEquals("18+", texts().get(texts().indexOf("Access level") + 1));
        click(R.id.save_settings);
        // After 12+ is chosen, maxAccessLevel is stored as 1000296, while lastAccessLevel keeps
        // the 1000298 the profile started with.
        assertEquals(1000296, profile().maxAccessLevel);
        assertEquals(1000298, profile().lastAccessLevel);
    }

    @Test
    public void pinIsChangedAfterTheOldOneAndARepeat() {
        openSettings(1000298);
        click(R.id.block_1);
        // The change takes three entries in order: the old PIN, the new PIN and the new PIN again.
        // The title shows which step is current.
        typePin("0000");
        assertEquals("Enter new PIN", title());
        typePin("4321");
        assertEquals("Enter new PIN again", title());
        typePin("4321");

        assertEquals("PIN changed", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getCurrentFragment() instanceof PhoneSettingsFragment);
        click(R.id.save_settings);
        // The new PIN reaches the profile only after save_settings.
        assertEquals("4321", profile().pin);
    }

    @Test
    public void wrongPinsAreRefused() {
        openSettings(1000298);
        click(R.id.block_2);
        // A wrong PIN keeps EnterPinFragment on screen with its first title.
        typePin("9999");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getCurrentFragment() instanceof EnterPinFragment);
        assertEquals("Enter PIN", title());

        // Back returns from the PIN screen to settings, so block 1 can be clicked next.
        main.onBackPressed();
        AppHost.settle();
        click(R.id.block_1);
        typePin("0000");
        typePin("4321");
        // A repeat that does not match is refused, and the PIN stored in the app settings stays
        // "0000".
        typePin("4322");
        assertEquals("The PINs do not match", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getCurrentFragment() instanceof EnterPinFragment);
        assertEquals("0000", com.taltaria.quadenex.QuadenexApp.getSettings().getAccessLevelPin());
    }

    /** Age limit 12+, access level set to 6+: a 6+ film opens, a 12+ one asks the PIN first, a 16+ one is denied. */
    @Test
    public void filmAboveTheAgeLimitIsDeniedAndLeadsToThePin() {
        // Starts with profile limit 1000296 and sets the access level to 6+ behind the PIN. It
        // then opens three contents by id through the session manager: 30002 opens at once, 30001
        // shows a PIN dialog and 30004 shows a denial dialog.
        openSettings(1000296);
        click(R.id.block_3);
        typePin("0000");
        ((View) findText(main.getWindow().getDecorView(), "6+").getParent()).performClick();
        AppHost.settle();
        main.getSessionManager().openContent(main, 30002);
        AppHost.settle();
        assertTrue(main.getCurrentFragment() instanceof MovieInfoFragment);

        // below is kept to prove that a wrong PIN in the dialog leaves the same fragment on top.
        Fragment below = main.getCurrentFragment();
        main.getSessionManager().openContent(main, 30001);
        AppHost.settle();
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue("no PIN asked", pin != null && pin.isShowing());
        ((EditText) pin.findViewById(R.id.et_pin_1)).setText("9999");
        pin.findViewById(R.id.btn_ok).performClick();
        AppHost.settle();
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertSame(below, main.getCurrentFragment());
        ((EditText) pin.findViewById(R.id.et_pin_1)).setText("0000");
        pin.findViewById(R.id.btn_ok).performClick();
        AppHost.settle();
        assertFalse(pin.isShowing());
        Fragment allowed = main.getCurrentFragment();
        assertTrue(allowed instanceof MovieInfoFragment && allowed != below);

        main.getSessionManager().openContent(main, 30004);
        AppHost.settle();
        Dialog denied = ShadowDialog.getLatestDialog();
        assertTrue(denied.isShowing());
        assertSame(allowed, main.getCurrentFragment());

        // The denial dialog's settings button closes it and opens settings, where block 2 again
        // asks for the PIN first.
        denied.findViewById(R.id.btn_settings).performClick();
        AppHost.settle();
        assertFalse(denied.isShowing());
        assertTrue(main.getCurrentFragment() instanceof PhoneSettingsFragment);
        click(R.id.block_2);
        assertTrue(main.getCurrentFragment() instanceof EnterPinFragment);
        assertEquals("Enter PIN", title());
    }
}
