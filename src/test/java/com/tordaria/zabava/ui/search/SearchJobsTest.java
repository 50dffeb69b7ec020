/*
 * Robolectric tests for search: the toolbar's search screen with its two suggestion lists (films
 * and the programme guide), the films catalogue's search box, and the results screen with its type
 * filter. Fragments are found and texts read with static helpers from CatalogueJobsTest.
 * toolbarItem and first walk view trees depth first. Typing goes through type, which sets the
 * toolbar field's text and then calls answered. answered settles until both lists' progress views
 * are hidden, so the assertions after it read loaded lists.
 */
package com.tordaria.zabava.ui.search;

import static com.taltaria.quadenex.fragments.CatalogueJobsTest.find;
import static com.taltaria.quadenex.fragments.CatalogueJobsTest.menu;
import static com.taltaria.quadenex.fragments.CatalogueJobsTest.rowTexts;
import static com.taltaria.quadenex.fragments.CatalogueJobsTest.rows;
import static com.taltaria.quadenex.fragments.CatalogueJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.view.menu.MenuView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapter.ContentAdapter;
import com.taltaria.quadenex.adapter.item.SearchItem;
import com.taltaria.quadenex.fragments.FilmsFragment;
import com.taltaria.quadenex.fragments.MovieInfoFragment;
import com.taltaria.quadenex.view.SearchFilmsView;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.ui.search.result.view.SearchResultFragment;
import com.tordaria.zabava.ui.search.suggest.view.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** Taps the toolbar's search item on the screen shown. */
    private static SearchFragment openSearch(MainActivity main) {
        // Searches the toolbar's view tree for the menu item view whose id is action_search, then
        // taps it and settles.
        View item = toolbarItem(main.getToolbar(), R.id.action_search);
        assertNotNull("no search item in the toolbar", item);
        item.performClick();
        AppHost.settle();
        // The search screen must now be among the support manager's fragments.
        SearchFragment search = find(main.getSupportFragmentManager(), SearchFragment.class);
        assertNotNull("no search screen", search);
        return search;
    }

    /** The search field the open search screen put into the toolbar. */
    private static EditText input(MainActivity main) {
        // The field sits inside the action view of the search_land item in the shadow activity's
        // options menu; before the search screen adds that item, findItem returns null and this
        // call fails.
        return (EditText) shadowOf(main).getOptionsMenu().findItem(R.id.search_land).getActionView().findViewById(R.id.input_search_text);
    }

    /** Types the text and waits for both suggestion lists' answers. */
    private static void type(MainActivity main, String text) {
        input(main).setText(text);
        // Waits on the SearchFragment the manager holds at this point, which is the one that
        // received the text.
        answered(find(main.getSupportFragmentManager(), SearchFragment.class));
    }

    /** Runs the work until both suggestion lists have their answer (their progress is hidden). */
    private static void answered(SearchFragment search) {
        // At most 15 settle rounds. Round 0 never returns, and from round 1 on the loop returns as
        // soon as neither progress view is VISIBLE. If the lists load by round 1, that is two
        // settles in all. If a progress view is still shown after round 14, it returns silently
        // and the later asserts fail.
        for (int i = 0; i < 15; i++) {
            AppHost.settle();
            // the first round only lets the typing debounce pass; the lists load after it
            if (i > 0 && search.getView().findViewById(R.id.progress_vod_suggest).getVisibility() != View.VISIBLE
                    && search.getView().findViewById(R.id.progress_epg_suggest).getVisibility() != View.VISIBLE) return;
        }
    }

    private static List<String> list(SearchFragment search, int id) {
        return texts(search.getView().findViewById(id));
    }

    /**
     * Taps the first laid-out row with an element equal to the text and settles; only children
     * currently in the list are searched.
     */
    private static void pick(SearchFragment search, int listId, String text) {
        ViewGroup list = search.getView().findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                row.performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no suggestion " + text + " in " + texts(list));
    }

    /** The toolbar's search suggests the matching film and its broadcasts; picking the film opens its card. */
    @Test
    public void toolbarSearchSuggestsAndOpensFilm() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        SearchFragment search = openSearch(main);
        type(main, "звёзд");
        List<String> films = list(search, R.id.list_vod_suggest);
        // The query must suggest the matching film and not a film without the text.
        assertTrue(films.toString(), films.contains("Звёздный курс") && !films.contains("Смешное лето"));
        List<String> programmes = list(search, R.id.list_epg_suggest);
        // The guide list holds both the programme title and a row beginning with its start time.
        assertTrue(programmes.toString(), programmes.contains("Звёздный курс") && programmes.contains("16:00 Кино"));

        pick(search, R.id.list_vod_suggest, "Звёздный курс");
        // Picking the film suggestion opens its MovieInfoFragment, whose texts include the title.
        MovieInfoFragment card = find(main.getSupportFragmentManager(), MovieInfoFragment.class);
        assertNotNull("no film card", card);
        assertTrue(texts(card.getView()).toString(), texts(card.getView()).contains("Звёздный курс"));
    }

    /** A text found only in the guide suggests the programme and no film; picking it opens the guide. */
    @Test
    public void programmeSuggestionOpensGuide() {
        stubs.backend.BackendServer server = AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        // The search starts from the TV screen here.
        menu(main, MenuItem2.TV);
        SearchFragment search = openSearch(main);
        type(main, "Путешеств");
        // The guide was queried through EPG/search; the message lists every recorded request if it
        // was not.
        assertFalse(server.received().toString(), server.received("EPG/search").isEmpty());
        assertTrue(list(search, R.id.list_epg_suggest).toString(), list(search, R.id.list_epg_suggest).contains("Путешествия"));
        // No film matches, so the films list shows its no-results view.
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.no_results_vod_suggest).getVisibility());

        pick(search, R.id.list_epg_suggest, "Путешествия");
        // Picking a programme opens the guide screen, EpgFragment.
        assertNotNull("no guide", find(main.getSupportFragmentManager(), com.taltaria.quadenex.fragments.EpgFragment.class));
    }

    /** The films screen's search box opens the search with its text, and suggestions follow. */
    @Test
    public void filmsSearchBoxOpensSearchWithItsText() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        menu(main, MenuItem2.FILMS);
        View films = find(main.getSupportFragmentManager(), FilmsFragment.class).getView();
        // The catalogue is the first RecyclerView found in the films screen.
        RecyclerView catalogue = first(films, RecyclerView.class);
        List<ContentAdapter.DisplayItem> items = ((ContentAdapter) catalogue.getAdapter()).getItems();
        // Scrolls to each SearchItem position (the last one wins if there are several) so the
        // search box is bound and laid out before first looks for it.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SearchItem) catalogue.scrollToPosition(i);
        }
        AppHost.settle();
        SearchFilmsView box = first(films, SearchFilmsView.class);
        ((EditText) box.findViewById(R.id.edit_search_field)).setText("Смешное");
        box.findViewById(R.id.start_search).performClick();
        AppHost.settle();
        SearchFragment search = find(main.getSupportFragmentManager(), SearchFragment.class);
        assertNotNull("no search screen", search);
        // The toolbar field opens holding the text typed in the box.
        assertEquals("Смешное", input(main).getText().toString());
        answered(search);
        assertTrue(list(search, R.id.list_vod_suggest).toString(), list(search, R.id.list_vod_suggest).contains("Смешное лето"));
    }

    /** Submitting shows the grid of films and programmes; a text with no match shows the empty state. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void submitShowsResultsAndNoMatchShowsEmptyState() {
        // The sw600dp qualifier runs this test in a wide-screen configuration.
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        menu(main, MenuItem2.FILMS);
        openSearch(main);
        type(main, "Смешное");
        // The search editor action submits the text and opens SearchResultFragment.
        input(main).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        SearchResultFragment results = find(main.getSupportFragmentManager(), SearchResultFragment.class);
        assertNotNull("no results screen", results);
        RecyclerView grid = results.getView().findViewById(R.id.list_search_results);
        List<String> shown = rowTexts(grid);
        assertTrue(shown.toString(), shown.contains("Смешное лето"));
        assertEquals(View.VISIBLE, grid.getVisibility());

        main.onBackPressed();
        AppHost.settle();
        // back from the results is the search screen again
        SearchFragment search = find(main.getSupportFragmentManager(), SearchFragment.class);
        type(main, "Жирафы");
        // A text that matches nothing shows both lists' no-results views.
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.no_results_vod_suggest).getVisibility());
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.no_results_epg_suggest).getVisibility());
        input(main).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        results = find(main.getSupportFragmentManager(), SearchResultFragment.class);
        // Submitting it shows the results screen's empty view and hides its grid.
        assertEquals(View.VISIBLE, results.getView().findViewById(R.id.search_no_results).getVisibility());
        assertEquals(View.GONE, results.getView().findViewById(R.id.list_search_results).getVisibility());
    }

    /** The results' type filter narrows the grid to programmes or films; a film of the grid opens its card. */
    @Test
    public void resultFilterNarrowsAndFilmOpens() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        // The search starts from the serials screen here.
        menu(main, MenuItem2.SERIALS);
        openSearch(main);
        type(main, "Северный");
        input(main).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        SearchResultFragment results = find(main.getSupportFragmentManager(), SearchResultFragment.class);
        android.widget.RadioGroup filter = results.getView().findViewById(R.id.rg_type_result);
        RecyclerView grid = results.getView().findViewById(R.id.list_search_results);
        // The programmes filter keeps a channel's row and drops a film's text; the films filter
        // keeps the film and drops the channel.
        filter.check(R.id.tv_result);
        AppHost.settle();
        List<String> programmes = rowTexts(grid);
        assertTrue(programmes.toString(), programmes.contains("Кино ТВ") && !programmes.contains("2019 Драмы"));
        filter.check(R.id.films_result);
        AppHost.settle();
        List<String> films = rowTexts(grid);
        assertTrue(films.toString(), films.contains("Северный ветер") && !films.contains("Кино ТВ"));

        // Taps the grid row with the film's title through CatalogueJobsTest's click helper, which
        // should open the film's card.
        com.taltaria.quadenex.fragments.CatalogueJobsTest.click(grid, "Северный ветер");
        MovieInfoFragment card = find(main.getSupportFragmentManager(), MovieInfoFragment.class);
        assertNotNull("no film card", card);
        assertTrue(texts(card.getView()).toString(), texts(card.getView()).contains("Северный ветер"));
    }

    /**
     * Returns the first menu item view in depth-first order whose item id matches, or null. The
     * loop's instanceof test stops the descent at views that are not groups.
     */
    private static View toolbarItem(View view, int id) {
        if (view instanceof MenuView.ItemView && ((MenuView.ItemView) view).getItemData().getItemId() == id) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View in = toolbarItem(((ViewGroup) view).getChildAt(i), id);
            if (in != null) return in;
        }
        return null;
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * instance of the type, or null.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T in = first(((ViewGroup) view).getChildAt(i), type);
                if (in != null) return in;
            }
        }
        return null;
    }
}
