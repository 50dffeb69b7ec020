/*
 * Opens My channels, opens its filter panel, picks a subject in the panel's tab and confirms. It
 * then checks that the grid shrank to two items and still lists the channel, and that the panel is
 * gone. Fragment lookup and row texts come from CatalogueJobsTest's helpers.
 */
package com.tordaria.zabava.ui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.fragments.CatalogueJobsTest;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.filter.view.FilterFragment;
import com.tordaria.zabava.ui.filter.view.FilterTabFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterJobsTest {

    /** Taps the row of the list on screen that shows the text. */
    static void clickRow(RecyclerView list, String text) {
        // Only rows attached as children are searched, so a row scrolled off screen is not found
        // and the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The row matches if any of its texts equals the given text. The click goes to
            // filter_item_view inside the row, where the click handler sits.
            if (CatalogueJobsTest.texts(row).contains(text)) {
                row.findViewById(R.id.filter_item_view).performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** My channels' filter button opens the tabbed panel; a picked subject narrows the grid. */
    @Test
    public void pickedSubjectNarrowsMyChannels() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.openFromMenu(main, MenuItem2.MY_CHANNELS);
        RecyclerView grid = main.findViewById(R.id.all_channels);
        // Baseline: the channel is listed before filtering, so its presence afterwards means the
        // filter kept it.
        assertTrue(AppHost.itemTexts(grid).toString().contains("Детский мир"));

        main.findViewById(R.id.filter_button).performClick();
        AppHost.settle();
        // The panel lives in the activity's fragment manager, but its tabs are children of the
        // panel, so the tab is looked up in the panel's child manager.
        FilterFragment panel = CatalogueJobsTest.find(main.getSupportFragmentManager(), FilterFragment.class);
        assertNotNull("no filter panel", panel);
        FilterTabFragment tab = CatalogueJobsTest.find(panel.getChildFragmentManager(), FilterTabFragment.class);
        RecyclerView subjects = tab.getView().findViewById(R.id.rv_filter_items);
        clickRow(subjects, "Детские");
        panel.getView().findViewById(R.id.btn_filter_confirm).performClick();
        AppHost.settle();

        // The grid is looked up again by id instead of reusing the earlier reference, so the check
        // reads whichever view holds that id now.
        grid = main.findViewById(R.id.all_channels);
        List<String> items = AppHost.itemTexts(grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Confirming must also remove the panel, not just apply the filter.
        assertNull("panel closed", CatalogueJobsTest.find(main.getSupportFragmentManager(), FilterFragment.class));
        // itemTexts gives one string per item. Two items with the channel at index 1 means exactly
        // one other item comes before it in the filtered grid.
        assertEquals(2, items.size());
        assertTrue(items.toString(), items.get(1).contains("Детский мир"));
    }
}

