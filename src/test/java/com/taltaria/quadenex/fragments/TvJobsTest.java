/*
 * Tests the TV guide and the fullscreen player, using static helpers that read the expected
 * schedule from the backend's JSON data resource and inspect the requests logged by the shared
 * BackendServer. A test opens the guide through openGuide, clicks programme titles found by their
 * text, waits for FullscreenTvPlayerActivity with AppHost.runUntil, and uses played() to check
 * that a playlist and segments were fetched. On the way back, the full screen's result is passed
 * to MainActivity with receiveResult. clearReceived runs before each step whose requests are
 * checked, so earlier traffic cannot satisfy the check.
 */
package com.taltaria.quadenex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltaria.quadenex.activities.FullscreenTvPlayerActivity;
import com.taltaria.quadenex.activities.MainActivity;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TvJobsTest {

    /**
     * Unlike CatalogueJobsTest.menu, finds the menu by its container id. If that container is
     * empty or holds another fragment, the line throws.
     */
    static void openMenuItem(MainActivity main, MenuItem2 item) {
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_fragment_container);
        menu.getPresenter().onMenuItemClicked(item);
        AppHost.settle();
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The stand-in's daily schedule of a channel (its data file): slots of {"at", "title"}. */
    static com.google.gson.JsonArray schedule(long channelId) {
        // Parses the whole data resource on every call and returns the schedule array of the
        // channel whose id matches; an unknown channel fails the test.
        java.io.Reader data = new java.io.InputStreamReader(BackendServer.class.getResourceAsStream(stubs.backend.BackendState.DATA_RESOURCE), java.nio.charset.StandardCharsets.UTF_8);
        for (com.google.gson.JsonElement c : new com.google.gson.JsonParser().parse(data).getAsJsonObject().getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("id").getAsLong() == channelId) return c.getAsJsonObject().getAsJsonArray("schedule");
        }
        throw new AssertionError("no channel " + channelId);
    }

    /** Index of the slot running at the time on the server's schedule (slots run until the next one starts). */
    static int slotAt(long channelId, java.time.LocalTime time) {
        // Keeps the last slot whose start is not after the time, which is the slot running then;
        // the slots must be in ascending order. Example: slots at 06:00, 09:00 and 12:00 with time
        // 10:30 give index 1; a time of 05:00, before every slot, falls back to 0.
        com.google.gson.JsonArray slots = schedule(channelId);
        int slot = 0;
        for (int i = 0; i < slots.size(); i++) {
            if (!java.time.LocalTime.parse(slots.get(i).getAsJsonObject().get("at").getAsString()).isAfter(time)) slot = i;
        }
        return slot;
    }

    static String title(long channelId, int slot) {
        return schedule(channelId).get(slot).getAsJsonObject().get("title").getAsString();
    }

    /** The programme running now on the channel, by the server's schedule. */
    static String liveOn(long channelId) {
        // Uses the JVM's local clock, so the answer can differ from the app's if a slot boundary
        // passes between the two reads.
        return title(channelId, slotAt(channelId, java.time.LocalTime.now()));
    }

    /** Clicks the programme row with the title that the list marks as running (its live background). */
    static void clickLiveRow(View list, String title) {
        // A title may appear in several rows; only the row with the live background colour is
        // clicked.
        List<TextView> all = new ArrayList<>();
        findAll(list, title, all);
        int live = android.support.v4.content.ContextCompat.getColor(list.getContext(), R.color.tv_card_current_programme_bg);
        for (TextView text : all) {
            View row = text;
            while (!row.hasOnClickListeners()) row = (View) row.getParent();
            // The background must be a ColorDrawable whose colour equals
            // tv_card_current_programme_bg; any other drawable type never matches.
            if (row.getBackground() instanceof android.graphics.drawable.ColorDrawable && ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor() == live) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no running '" + title + "' shown");
    }

    /** Clicks the nearest clickable view around the first text view showing the text. */
    static void click(View root, String text) {
        List<TextView> all = new ArrayList<>();
        findAll(root, text, all);
        if (all.isEmpty()) throw new AssertionError("'" + text + "' is not shown");
        // Only the first match in depth-first order among visible views is clicked.
        View view = all.get(0);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static void findAll(View view, String text, List<TextView> found) {
        // Hidden subtrees are skipped, and the text must match exactly, without trimming.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findAll(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** Taps the player so that its controls (with the screen's own panel) show. */
    static void showControls(Activity activity) {
        com.quadenex.viewrightplayer.PlayerView player = findPlayer(activity.getWindow().getDecorView());
        assertNotNull("no player on the screen", player);
        // Sets the controls visible directly instead of simulating a touch.
        player.setControlsVisible(true);
        AppHost.settle();
    }

    static com.quadenex.viewrightplayer.PlayerView findPlayer(View view) {
        if (view instanceof com.quadenex.viewrightplayer.PlayerView) return (com.quadenex.viewrightplayer.PlayerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                com.quadenex.viewrightplayer.PlayerView found = findPlayer(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static String day(int shift) {
        // Formats the date as MM/dd/yyyy, the form the EPG requests are expected to carry in
        // "day"; a shift of -1 gives yesterday.
        return java.time.LocalDate.now().plusDays(shift).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    static boolean epgAsked(long channelId, String day) {
        for (BackendServer.Received r : BackendServer.shared().received("EPG/get_by_Chnnl")) {
            // Both the channelId and the day parameter are compared as strings.
            if (String.valueOf(channelId).equals(r.params.get("channelId")) && day.equals(r.params.get("day"))) return true;
        }
        return false;
    }

    /** True when the player fetched the channel's playlist and media segments from the backend. */
    static boolean played(long channelId, String query) {
        boolean playlist = false, segment = false;
        for (BackendServer.Received r : BackendServer.shared().received()) {
            // Only requests under /channels/<id>/ count. A given query must appear in the printed
            // params map, so a window string such as "utcstart=S, utcend=E" matches only when the
            // map prints those two entries next to each other and in that order.
            if (!r.path.contains("/channels/" + channelId + "/")) continue;
            if (r.path.endsWith("index.m3u8") && (query == null || r.params.toString().contains(query))) playlist = true;
            if (r.path.endsWith(".ts")) segment = true;
        }
        // Both a playlist and at least one .ts segment are required; a playlist alone does not
        // count as playback.
        return playlist && segment;
    }

    static MainActivity openGuide() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        openMenuItem(main, MenuItem2.TV);
        assertTrue(shown(main) instanceof TvFragment);
        return main;
    }

    /** The TV menu shows the stand-in's channels with today's programmes; the previous day asks for yesterday's. */
    @Test
    public void guideShowsChannelsAndTwoDays() {
        MainActivity main = openGuide();
        List<String> texts = AppHost.visibleTexts(main);
        // Channel numbers 1 to 4 and the programme now running on 102 must be visible, and all
        // four channels must have today's EPG requested.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("1", "2", "3", "4", liveOn(102))));
        for (long channel : new long[] {101, 102, 103, 104}) assertTrue(channel + " today", epgAsked(channel, day(0)));
        main.findViewById(R.id.tv_btn_prev).performClick();
        AppHost.settle();
        assertTrue("yesterday's programmes asked for", epgAsked(101, day(-1)) && epgAsked(102, day(-1)));
        texts = AppHost.visibleTexts(main);
        assertTrue("yesterday's first programmes shown: " + texts, texts.containsAll(java.util.Arrays.asList(title(101, 0), title(102, 0))));
    }

    /**
     * A running programme opens the channel card and the fullscreen player, which plays it;
     * the info overlay, the channel switcher, a switch to another channel, and back: the card shows
     * the new channel and plays it.
     */
    @Test
    public void programmeOpensCardFullscreenSwitchesChannelAndReturns() {
        MainActivity main = openGuide();
        // Cleared so that played() counts only the requests made from the click onward.
        BackendServer.shared().clearReceived();
        click(main.findViewById(R.id.tv_guide), liveOn(102));
        // Returns null if the fullscreen activity has not started within the given limit, which
        // the next assertion reports.
        FullscreenTvPlayerActivity full = AppHost.runUntil(FullscreenTvPlayerActivity.class, 10000);
        assertNotNull("fullscreen player opened", full);
        AppHost.settle();
        assertTrue(shown(main) instanceof EpgFragment);
        assertEquals(View.GONE, main.findViewById(R.id.tv_dvr_notify).getVisibility());
        // A live programme's playlist request is expected to carry a utcstart parameter.
        assertTrue("live stream of 102 played", played(102, "utcstart"));

        // The info button is used only after the controls are shown.
        showControls(full);
        full.findViewById(R.id.info_view).performClick();
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(full).containsAll(java.util.Arrays.asList(liveOn(102), "Channels")));
        full.findViewById(R.id.btn_change_channel).performClick();
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(full).containsAll(java.util.Arrays.asList("Первый тестовый", "Новости 24", "Детский мир", "Кино ТВ")));
        click(full.findViewById(R.id.fullscreen_tv_player_channels), "Детский мир");
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(full).contains(liveOn(103)));
        // Cleared again so the check after the live-row click cannot be met by requests made
        // during the switch.
        BackendServer.shared().clearReceived();
        clickLiveRow(full.findViewById(R.id.fullscreen_tv_player_epg_list), liveOn(103));
        AppHost.settle();
        assertTrue("channel 103 played live", played(103, null));

        full.onBackPressed();
        AppHost.settle();
        assertTrue(full.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
        BackendServer.shared().clearReceived();
        // Passes the full screen's result code and intent to main as an activity result. The card
        // must then show channel 103 with its no-archive notice and fetch 103's stream, so the
        // chosen channel has to travel back in that result.
        shadowOf(main).receiveResult(new Intent(main, FullscreenTvPlayerActivity.class), shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(main).contains("Детский мир"));
        assertEquals("the card's no-archive notice", View.VISIBLE, main.findViewById(R.id.tv_dvr_notify).getVisibility());
        assertTrue("the card plays the returned channel", played(103, null));
    }

    /**
     * The guide's previous day opens at its midnight; its first programme (ended at any
     * hour) on the channel without an archive (103) only shows the no-archive hint and asks for no
     * stream; on a DVR channel it opens the card and the fullscreen player, which play it from the
     * archive in its own window; back on the card, the card plays it the same way.
     */
    @Test
    public void endedProgrammePlaysFromArchiveOnlyOnDvrChannel() {
        MainActivity main = openGuide();
        main.findViewById(R.id.tv_btn_prev).performClick();
        AppHost.settle();
        BackendServer.shared().clearReceived();
        click(main.findViewById(R.id.tv_guide), title(103, 0));
        AppHost.settle();
        // Yesterday's first programme on 103 keeps TvFragment shown, shows the ott_dvr_message
        // text and sends no request under /channels/103/.
        assertTrue(shown(main) instanceof TvFragment);
        assertTrue(AppHost.visibleTexts(main).toString(), AppHost.visibleTexts(main).contains(main.getString(R.string.ott_dvr_message)));
        for (BackendServer.Received r : BackendServer.shared().received()) assertFalse(r.path, r.path.contains("/channels/103/"));
        java.time.LocalDate yesterday = java.time.LocalDate.now().minusDays(1);
        // The archive window runs from yesterday's first slot start on 102 to its second slot
        // start, as epoch seconds in the system zone. Example: slots at 06:00 and 07:30 give end
        // minus start of 5400.
        long start = yesterday.atTime(java.time.LocalTime.parse(schedule(102).get(0).getAsJsonObject().get("at").getAsString())).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        long end = yesterday.atTime(java.time.LocalTime.parse(schedule(102).get(1).getAsJsonObject().get("at").getAsString())).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        // The string copies the printed form of the params map, so played() matches only when both
        // values arrive in this order.
        String window = "utcstart=" + start + ", utcend=" + end;
        BackendServer.shared().clearReceived();
        click(main.findViewById(R.id.tv_guide), title(102, 0));
        FullscreenTvPlayerActivity full = AppHost.runUntil(FullscreenTvPlayerActivity.class, 10000);
        assertNotNull("fullscreen player opened", full);
        AppHost.settle();
        assertTrue(shown(main) instanceof EpgFragment);
        assertTrue("fullscreen played the archive " + window + ": " + BackendServer.shared().received(), played(102, window));
        full.onBackPressed();
        AppHost.settle();
        BackendServer.shared().clearReceived();
        shadowOf(main).receiveResult(new Intent(main, FullscreenTvPlayerActivity.class), shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        AppHost.settle();
        assertTrue("the card played the archive " + window + ": " + BackendServer.shared().received(), played(102, window));
    }

    /** The info overlay's "watch too" shows a grid of the server's films; a film returns to the card, which opens the film's card. */
    @Test
    public void watchTooFilmOpensItsCard() {
        MainActivity main = openGuide();
        click(main.findViewById(R.id.tv_guide), liveOn(102));
        FullscreenTvPlayerActivity full = AppHost.runUntil(FullscreenTvPlayerActivity.class, 10000);
        assertNotNull("fullscreen player opened", full);
        AppHost.settle();
        showControls(full);
        full.findViewById(R.id.info_view).performClick();
        AppHost.settle();
        full.findViewById(R.id.btn_watch_too).performClick();
        AppHost.settle();
        WatchMoreFragment more = CatalogueJobsTest.find(full.getSupportFragmentManager(), WatchMoreFragment.class);
        assertNotNull("watch more shown", more);
        java.util.Map<String, Long> films = new java.util.HashMap<>();
        // Builds a map from every film name in the data resource to its id, to tell which visible
        // text is a film.
        java.io.Reader data = new java.io.InputStreamReader(BackendServer.class.getResourceAsStream(stubs.backend.BackendState.DATA_RESOURCE), java.nio.charset.StandardCharsets.UTF_8);
        for (com.google.gson.JsonElement f : new com.google.gson.JsonParser().parse(data).getAsJsonObject().getAsJsonArray("films")) {
            films.put(f.getAsJsonObject().get("name").getAsString(), f.getAsJsonObject().get("id").getAsLong());
        }
        String film = null;
        // Takes the first visible text that is a known film name.
        for (String text : AppHost.visibleTexts(full)) if (film == null && films.containsKey(text)) film = text;
        assertNotNull("a film of the server shown: " + AppHost.visibleTexts(full), film);
        click(more.getView(), film);
        AppHost.settle();
        assertTrue(full.isFinishing());
        // Choosing the film finishes the full screen with the film's id in movie_server_id; 0 is
        // the default read when the extra is absent.
        assertEquals(films.get(film).longValue(), shadowOf(full).getResultIntent().getLongExtra("movie_server_id", 0));
        shadowOf(main).receiveResult(new Intent(main, FullscreenTvPlayerActivity.class), shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        AppHost.settle();
        MovieInfoFragment card = CatalogueJobsTest.find(main.getSupportFragmentManager(), MovieInfoFragment.class);
        assertNotNull("film card opened", card);
        assertTrue(AppHost.visibleTexts(main).contains(film));
    }
}
