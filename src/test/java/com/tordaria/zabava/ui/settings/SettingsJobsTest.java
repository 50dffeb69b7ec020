/*
 * Drives the app under Robolectric at tablet width. It logs in with an account number and PIN,
 * opens settings from the menu and checks the account rows shown. It then toggles the
 * mobile-internet switch and checks the stored preference. Finally it taps save and checks both
 * the single Profile/update_new request the backend stub records and the toast that follows.
 */
package com.tordaria.zabava.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.ui.settings.view.TabletSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;

/** The settings screen, opened from the menu after a login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Test
    @Config(qualifiers = "sw600dp")
    public void settingsShowTheAccountAndSaveTheProfile() {
        BackendServer server = AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.loginByAccount("100200300", "1234");
        AppHost.openFromMenu(main, MenuItem2.SETTINGS);

        assertTrue(main.getCurrentFragment() instanceof TabletSettingsFragment);
        List<String> texts = AppHost.visibleTexts(main);
        // The status is expected as the next visible text after the account number; a missing
        // number gives indexOf -1, so index 0 would be compared instead.
        assertEquals(texts.toString(), "Signed in", texts.get(texts.indexOf("100200300") + 1));
        assertTrue(texts.toString(), texts.contains("Account number: 4400123456"));
        assertTrue(texts.toString(), texts.contains("Balance: 3.5 roubles"));
        assertEquals("18+", texts.get(texts.indexOf("Age limit") + 1));
        assertEquals("18+", texts.get(texts.indexOf("Access level") + 1));

        Switch mobile = main.getCurrentFragment().getView().findViewById(R.id.switch_mobile_internet_on);
        assertTrue(mobile.isChecked());
        mobile.performClick();
        // Reading with a default of true means this check passes only if the click really stored
        // false.
        assertFalse(PreferencesStore.getInstance().getBoolean("use_mobile_internet", true));

        // Dropping the requests recorded during login and navigation lets the size check below
        // count only what the save tap sent.
        server.clearReceived();
        main.getCurrentFragment().getView().findViewById(R.id.save_settings).performClick();
        AppHost.settle();
        List<BackendServer.Received> saved = server.received("Profile/update_new");
        assertEquals(1, saved.size());
        Map<String, String> p = saved.get(0).params;
        assertEquals("9001", p.get("ID"));
        assertEquals("1000298", p.get("maxAccessLevel"));
        assertEquals("0000", p.get("pin"));
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
    }
}
