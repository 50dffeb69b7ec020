/*
 * Robolectric tests that tap rows of the side menu's RecyclerView by title text and check which
 * fragment class, or which dialog tagged "dialog", each tap opens. The first test opens the drawer
 * with the toolbar button and then walks a fixed map of items to screens in insertion order, so
 * each tap starts from the screen the previous one left. The second test sets the backend out of
 * region before start. It checks that Purchases, inside the expandable MY section, opens while the
 * other items tried lead to BadRegionFragment.
 */
package com.tordaria.zabava.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.fragments.ContentFragment;
import com.taltaria.quadenex.fragments.FilmsFragment;
import com.taltaria.quadenex.fragments.HomeFragment;
import com.taltaria.quadenex.fragments.OfertaFragment;
import com.taltaria.quadenex.fragments.SerialsFragment;
import com.taltaria.quadenex.fragments.TvFragment;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.apps.view.AppsFragment;
import com.tordaria.zabava.ui.badregion.view.BadRegionFragment;
import com.tordaria.zabava.ui.help.view.HelpFragment;
import com.tordaria.zabava.ui.history.view.HistoryFragment;
import com.tordaria.zabava.ui.login.view.LoginFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.ui.mychannels.view.MyChannelsFragment;
import com.tordaria.zabava.ui.purchases.MyPurchasesFragment;
import com.tordaria.zabava.ui.settings.view.PhoneSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** The menu's items open their screens through MenuPresenter and AppRouter. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /** Taps the menu row with the item's title and returns the screen (or dialog) it opened. */
    private static Class<?> click(MainActivity main, MenuItem2 item) {
        RecyclerView menu = main.findViewById(R.id.menu_items_recycler);
        // The row is found by its title among the menu's item texts; a missing title gives -1, and
        // the holder lookup below then returns null and the call fails.
        int position = AppHost.itemTexts(menu).indexOf(main.getString(item.titleRes));
        // Scrolling and idling the main looper lay the row out, because
        // findViewHolderForAdapterPosition returns null for rows that are not bound.
        menu.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("dialog");
        // A fragment tagged "dialog" wins over the current fragment, so a dialog opened over the
        // screen is what gets reported.
        return (dialog != null ? dialog : main.getCurrentFragment()).getClass();
    }

    @Test
    public void eachItemOpensItsScreen() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        // On a phone the toolbar's drawer button opens the menu; a row opens its screen and closes it.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        AppHost.tapNavigation(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(TvFragment.class, click(main, MenuItem2.TV));
        AppHost.slideDrawer(main);
        // The drawer is closed once the row's tap and slideDrawer have run.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // LinkedHashMap keeps insertion order, so items are tapped in this sequence.
        Map<MenuItem2, Class<?>> screens = new LinkedHashMap<>();
        screens.put(MenuItem2.FILMS, FilmsFragment.class);
        screens.put(MenuItem2.SERIALS, SerialsFragment.class);
        screens.put(MenuItem2.CARTOONS, ContentFragment.class);
        // No login happened in this test, so Multiscreen leads to the login form.
        screens.put(MenuItem2.MULTISCREEN, LoginFragment.class);
        screens.put(MenuItem2.APPS, AppsFragment.class);
        screens.put(MenuItem2.HOME, HomeFragment.class);
        screens.put(MenuItem2.MY_CHANNELS, MyChannelsFragment.class);
        screens.put(MenuItem2.HISTORY, HistoryFragment.class);
        screens.put(MenuItem2.PURCHASES, MyPurchasesFragment.class);
        screens.put(MenuItem2.SETTINGS, PhoneSettingsFragment.class);
        screens.put(MenuItem2.HELP, HelpFragment.class);
        screens.put(MenuItem2.OFERTA, OfertaFragment.class);
        screens.put(MenuItem2.LOGIN, LoginFragment.class);
        for (Map.Entry<MenuItem2, Class<?>> screen : screens.entrySet()) {
            // The MY_CHANNELS row is tapped only after MY, which expands the menu so the row
            // exists; the result of tapping MY is not checked.
            if (screen.getKey() == MenuItem2.MY_CHANNELS) click(main, MenuItem2.MY);
            assertEquals(screen.getKey().name(), screen.getValue(), click(main, screen.getKey()));
        }
    }

    @Test
    public void outOfRegionOnlyPurchasesOpens() {
        // The region flag is set before start, so the first screen is already BadRegionFragment.
        AppHost.backend().setInRegion(false);
        MainActivity main = AppHost.start();
        assertEquals(BadRegionFragment.class, main.getCurrentFragment().getClass());
        for (MenuItem2 item : new MenuItem2[]{MenuItem2.FILMS, MenuItem2.HOME}) {
            // The back stack is popped before each tap, and the item still ends on
            // BadRegionFragment.
            main.getSupportFragmentManager().popBackStackImmediate();
            assertEquals(item.name(), BadRegionFragment.class, click(main, item));
        }
        // MY expands and collapses the menu; Purchases, in its expanded part, opens.
        RecyclerView rows = main.findViewById(R.id.menu_items_recycler);
        // Tapping MY toggles its section: the first tap shows Purchases, the second collapses the
        // menu to 8 rows, and the third expands it again so Purchases can be tapped.
        click(main, MenuItem2.MY);
        assertTrue(AppHost.itemTexts(rows).contains(main.getString(MenuItem2.PURCHASES.titleRes)));
        click(main, MenuItem2.MY);
        assertEquals(8, AppHost.itemTexts(rows).size());
        click(main, MenuItem2.MY);
        assertEquals(MyPurchasesFragment.class, click(main, MenuItem2.PURCHASES));
        // History is also refused out of region.
        assertEquals(BadRegionFragment.class, click(main, MenuItem2.HISTORY));
    }
}
