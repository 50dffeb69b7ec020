/*
 * Robolectric tests for the watch history screen. They write playback positions straight through
 * MediaPositionRepository into the application's content resolver, reopen history from the side
 * menu, and read its rows by text. Rows hold day labels as well as films, so one film gives two
 * rows. The clear test stores a CLEAR_HISTORY_TIME and inserts three films of different ages. It
 * then picks periods by position in the delete menu's popup and counts the rows left after each.
 */
package com.tordaria.zabava.ui.history.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.database.model.ProfileAction;
import com.taltaria.quadenex.fragments.MovieInfoFragment;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.content.MediaPositionRepository;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Date;
import java.util.List;

/** Watch history, opened from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    /**
     * One hour in milliseconds: 3600 × 1000 = 3,600,000.
     */
    private static final long HOUR = 3600_000L;

    /** What the player stores when a film is watched, dated the given time ago. */
    private static void watched(long movieId, long agoMillis) {
        ProfileAction position = new ProfileAction("VIDEOMOVIE", movieId, 600, 1, 1, "PLAY", null);
        // The action is dated agoMillis before now; for example watched(id, 30 * HOUR) stores a
        // date 108,000,000 ms in the past.
        position.date = new Date(System.currentTimeMillis() - agoMillis);
        // A new repository over the application's content resolver stores the row that the history
        // screen reads the next time it loads.
        new MediaPositionRepository(RuntimeEnvironment.getApplication().getContentResolver()).insertPosition(position);
    }

    private static List<String> rows(MainActivity main) {
        return AppHost.itemTexts((RecyclerView) main.findViewById(R.id.list_history));
    }

    /**
     * Calls the fragment's delete menu item directly, takes the latest popup from the shadow
     * application, and clicks row period of its list. From the test's comments, index 0 is older
     * than an hour, 1 older than a day and 4 all time.
     */
    private static void clearOlderThan(MainActivity main, int period) {
        main.getCurrentFragment().onOptionsItemSelected(new RoboMenuItem(R.id.action_history_delete_menu));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView periods = find(popup.getContentView());
        // No row view is passed; period serves as both the position and the id.
        periods.performItemClick(null, period, period);
        AppHost.settle();
    }

    /**
     * Depth-first search for the first ListView in the popup's content; it returns null if there
     * is none, and clearOlderThan then fails on the null.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView in = find(((ViewGroup) view).getChildAt(i));
                if (in != null) return in;
            }
        }
        return null;
    }

    @Test
    public void historyListsWhatWasWatchedAndOpensIt() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.openFromMenu(main, MenuItem2.HISTORY);
        // Before anything is watched, the empty-state view is shown.
        assertTrue(main.findViewById(R.id.no_history).getVisibility() == View.VISIBLE);

        watched(30003, 0);
        // Going home and back makes the history screen load again and see the position just
        // inserted.
        AppHost.openFromMenu(main, MenuItem2.HOME);
        AppHost.openFromMenu(main, MenuItem2.HISTORY);

        List<String> rows = rows(main);
        // One film gives two rows, a label at index 0 and the film at index 1, which is why the
        // tap below uses position 1.
        assertEquals(rows.toString(), 2, rows.size());
        RecyclerView list = main.findViewById(R.id.list_history);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clickable_area).performClick();
        AppHost.settle();
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof MovieInfoFragment);
    }

    @Test
    public void historyClearsByPeriod() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        // The stored clear time is 48 hours back, and all three films (at most 30 hours old) are
        // newer than it.
        AppPreferences.getInstance(main).saveLong("CLEAR_HISTORY_TIME", System.currentTimeMillis() - 48 * HOUR);
        watched(30003, 30 * HOUR);
        watched(30005, 2 * HOUR);
        watched(30004, 0);
        AppHost.openFromMenu(main, MenuItem2.HISTORY);
        String all = rows(main).toString();
        assertTrue(all, all.contains("Последний свидетель") && all.contains("Город огней"));
        // Five rows: three films plus two day labels.
        assertEquals(all, 5, rows(main).size());

        clearOlderThan(main, 1); // older than a day: yesterday's film and its day label go
        // Dropping the 30-hour-old film and its label leaves 3 of the 5 rows.
        assertEquals(rows(main).toString(), 3, rows(main).size());
        clearOlderThan(main, 0); // older than an hour
        String left = rows(main).toString();
        // The two-hour-old film's title goes, and the title of the film dated now stays.
        assertTrue(left, left.contains("Последний свидетель") && !left.contains("Город огней"));

        clearOlderThan(main, 4); // all time
        assertEquals(0, rows(main).size());
        // With every row gone, the empty-state view is visible again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_history).getVisibility());
    }
}
