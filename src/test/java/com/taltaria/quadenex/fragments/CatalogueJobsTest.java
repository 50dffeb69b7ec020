/*
 * Static helpers walk fragment managers and view trees for the catalogue tests and are reused by
 * other tests of the app. find locates a fragment in nested managers, rows binds every adapter
 * position into a fresh holder, texts and rowTexts collect the visible non-blank texts, and click
 * taps the row showing a text and then settles. Each test starts AppHost, opens a menu item
 * through MenuFragment's presenter and checks the lists, filter, cards and banner it leads to
 * against the names the backend serves.
 */
package com.taltaria.quadenex.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltaria.quadenex.activities.MainActivity;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.ui.menu.view.MenuFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {

    /**
     * Depth-first search: each fragment is tested before its own children, and the first match
     * wins. When two fragments of the type exist, the first one met in getFragments order is
     * returned. Null entries are skipped, and null means no match at any depth.
     */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (type.isInstance(f)) return type.cast(f);
            T in = find(f.getChildFragmentManager(), type);
            if (in != null) return in;
        }
        return null;
    }

    public static void menu(MainActivity main, MenuItem2 item) {
        // Calls the presenter instead of tapping a menu view. If no MenuFragment exists, find
        // returns null and this line throws NullPointerException. settle then lets the navigation
        // and loading run to their end.
        find(main.getSupportFragmentManager(), MenuFragment.class).getPresenter().onMenuItemClicked(item);
        AppHost.settle();
    }

    /** Every row of the list as the adapter binds it (the screen shows only a few). */
    @SuppressWarnings("unchecked")
    public static List<View> rows(RecyclerView list) {
        // Each position gets a new holder from createViewHolder and bindViewHolder, outside layout
        // and recycling, so rows off screen are included too. For example, an adapter of 12 items
        // gives 12 views even if only 4 fit on screen; a null adapter gives an empty list.
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) collect(row, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text inside a
        // gone or invisible container is never collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Texts are trimmed and blank ones are dropped. Buttons and EditTexts are TextView
        // subclasses, so their text counts as well.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    public static void click(RecyclerView list, String text) {
        // Rows are rebuilt by rows() on every call, so the clicked view belongs to a holder bound
        // just for this search. The click reaches whatever listener the adapter's binding set on
        // it.
        for (View row : rows(list)) {
            if (texts(row).contains(text)) {
                clickable(row).performClick();
                AppHost.settle();
                return;
            }
        }
        // Only the first row containing the text is clicked. When no row does, the error lists
        // every row's texts.
        throw new AssertionError("no row " + text + " in " + rowTexts(list));
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View c = clickable(((ViewGroup) view).getChildAt(i));
                if (c != null) return c;
            }
        }
        return view;
    }

    /** Menu FILMS lists the stand-in's films; the genre filter narrows them to that genre. */
    @Test
    public void filmsListAndGenreFilterNarrows() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        menu(main, MenuItem2.FILMS);
        FilmsFragment films = find(main.getSupportFragmentManager(), FilmsFragment.class);
        List<String> all = rowTexts(films.filmsRecyclerView);
        assertTrue(all.toString(), all.containsAll(Arrays.asList("Звёздный курс", "Смешное лето", "Северный ветер")));

        // After a genre is chosen, the results are read from filterResultRV, a different list from
        // the unfiltered filmsRecyclerView.
        films.filterGenresLayout.performClick();
        AppHost.settle();
        click(films.dropDownFilmsFilterRV, "Комедии");
        List<String> comedies = rowTexts(films.filterResultRV);
        assertTrue(comedies.toString(), comedies.containsAll(Arrays.asList("Смешное лето", "Город огней")));
        assertFalse(comedies.toString(), comedies.contains("Звёздный курс"));
    }

    /** A film of the grid opens its card with the film's data. */
    @Test
    public void filmOpensItsCard() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        menu(main, MenuItem2.FILMS);
        FilmsFragment films = find(main.getSupportFragmentManager(), FilmsFragment.class);
        click(films.filmsRecyclerView, "Смешное лето");
        MovieInfoFragment card = find(main.getSupportFragmentManager(), MovieInfoFragment.class);
        assertNotNull("no film card", card);
        List<String> shown = texts(card.getView());
        assertTrue(shown.toString(), shown.contains("Смешное лето"));
        // The description is matched as a substring of the joined text list, so it passes even
        // when it sits inside a longer text.
        assertTrue(shown.toString(), shown.toString().contains("Каникулы в деревне у бабушки."));
    }

    /** Menu SERIALS lists the stand-in's series; the series opens its season's episodes, each with its description. */
    @Test
    public void seriesListAndSerieOpensEpisodes() {
        stubs.backend.BackendServer server = AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        menu(main, MenuItem2.SERIALS);
        SerialsFragment serials = find(main.getSupportFragmentManager(), SerialsFragment.class);
        click(serials.filmsRecyclerView, "Тихая гавань");
        SerieDetailsFragment details = find(main.getSupportFragmentManager(), SerieDetailsFragment.class);
        assertNotNull("no series card", details);
        RecyclerView list = (RecyclerView) details.getView().findViewById(com.tordaria.zabava.R.id.list_movies);
        List<String> episodes = rowTexts(list);
        // Exactly three episode rows are required. Only the first and third names are checked
        // here; the second is clicked below.
        assertTrue(episodes.toString(), episodes.size() == 3 && episodes.containsAll(Arrays.asList("Episode 1", "Episode 3")));
        assertTrue(texts(details.getView()).toString(), texts(details.getView()).toString().contains("Тихая гавань"));

        // The description view is fetched once before the clicks, so the test proves that an
        // episode click updates that same view in place.
        TextView description = (TextView) details.getView().findViewById(com.tordaria.zabava.R.id.descriptionmovie);
        click(list, "Episode 2");
        assertEquals("Шторм.", description.getText().toString());
        List<stubs.backend.BackendServer.Received> asked = server.received("VodPackage/get_dsc");
        // The last get_dsc request must carry ID "30102" for Episode 2. The parameter is compared
        // as a string.
        assertEquals("30102", asked.get(asked.size() - 1).params.get("ID"));
        click(list, "Episode 3");
        assertEquals("Маяк.", description.getText().toString());

        // A second season whose HD name has no " HD" suffix is listed on its own.
        menu(main, MenuItem2.SERIALS);
        // Reopening SERIALS gives a new SerialsFragment, so it is looked up again instead of
        // reusing the old reference.
        click(find(main.getSupportFragmentManager(), SerialsFragment.class).filmsRecyclerView, "Дальний рейс");
        details = find(main.getSupportFragmentManager(), SerieDetailsFragment.class);
        RecyclerView seasons = (RecyclerView) details.getView().findViewById(com.tordaria.zabava.R.id.list_bundles);
        // The season list must be exactly these two rows, in this order.
        assertEquals(Arrays.asList("1 season", "0"), rowTexts(seasons));
    }

    /** Menu CARTOONS shows the stand-in's cartoon, and no film of other genres. */
    @Test
    public void cartoonReachesCartoonsGrid() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        menu(main, MenuItem2.CARTOONS);
        // CARTOONS is shown by ContentFragment, which is found by its type.
        ContentFragment cartoons = find(main.getSupportFragmentManager(), ContentFragment.class);
        List<String> shown = rowTexts(cartoons.filmsRecyclerView);
        assertTrue(shown.toString(), shown.contains("Лисёнок и луна"));
        assertFalse(shown.toString(), shown.contains("Смешное лето"));
    }

    /** The Home banner shows the stand-in's promos (images from the frontend) and opens its film. */
    @Test
    public void bannerShowsPromoAndOpensItsFilm() {
        stubs.backend.BackendServer server = AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        BannerFragment banner = find(main.getSupportFragmentManager(), BannerFragment.class);
        assertNotNull("no banner", banner);
        com.taltaria.quadenex.view.DoubleBannerView promos = first(banner.getView(), com.taltaria.quadenex.view.DoubleBannerView.class);
        assertNotNull("no promo shown", promos);
        // The second settle gives the promo image request time to reach the server before its path
        // is checked.
        AppHost.settle();
        assertFalse(server.received().toString(), server.received("/images/promo3/701.jpg").isEmpty());
        // playFirst is called on the banner view directly; the card that opens must show the
        // promo's film title.
        promos.playFirst();
        AppHost.settle();
        MovieInfoFragment card = find(main.getSupportFragmentManager(), MovieInfoFragment.class);
        assertNotNull("no film card", card);
        assertTrue(texts(card.getView()).toString(), texts(card.getView()).contains("Звёздный курс"));
    }

    /**
     * Depth-first view search that tests the view itself first and returns null when neither it
     * nor any descendant has the type.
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
