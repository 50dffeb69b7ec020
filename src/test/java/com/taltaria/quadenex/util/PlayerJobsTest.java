/*
 * Plays films through the app's player under Robolectric against the backend server. It covers
 * inline play, going fullscreen and back, the error layout for an unreachable stream and for a
 * downloaded film without its stored key, and resuming a paused bought film. Helpers find
 * fragments and the PlayerView by walking fragment managers and view trees, openCard starts the
 * app and opens a film's card through the session manager, and tap sends a touch that brings up
 * the player controls. Device time moves only through AppHost.advance, 10 ms of main-looper clock
 * per step, so playback positions are checked against the milliseconds advanced. Tests that stop
 * the backend call AppHost.backend() in a finally block, so the shared server is reset for later
 * tests even when an assertion fails.
 */
package com.taltaria.quadenex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.quadenex.viewrightplayer.PlayerView;
import com.taltaria.quadenex.activities.FullscreenPlayerActivity;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.fragments.MovieInfoFragment;
import com.taltaria.quadenex.services.DownloadJobsTest;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** A film's card plays its stream inline, in fullscreen and back; a failing stream shows the error path; a paused film resumes; a DRM failure shows its error path. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    /**
     * Depth-first search in which each fragment is checked before its children, so a match at an
     * outer level wins over a nested one. Null entries are skipped, and null comes back when
     * nothing matches. Unlike OutsideSteps.shown, it does not require the fragment to be added.
     */
    static <T extends Fragment> T find(android.support.v4.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (type.isInstance(f)) return type.cast(f);
            T in = find(f.getChildFragmentManager(), type);
            if (in != null) return in;
        }
        return null;
    }

    /**
     * Depth-first walk over a view tree that returns the first PlayerView it meets, or null; it
     * serves where no fragment field leads to the player, such as a fullscreen window's decor
     * view.
     */
    public static PlayerView playerIn(View view) {
        if (view instanceof PlayerView) return (PlayerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PlayerView found = playerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Starts the app and opens the film's card the way a catalogue card does. */
    public static MovieInfoFragment openCard(long movieId, BackendServer stopFirst) {
        // The settle after start lets the catalogue load before anything is stopped or opened.
        MainActivity main = AppHost.start();
        AppHost.settle();
        // Stopping the server only after start lets the app finish loading and then fail on the
        // card's own requests; passing null keeps the server running.
        if (stopFirst != null) stopFirst.stop();
        main.getSessionManager().openMovie(main, movieId);
        AppHost.settle();
        // Half a second of device clock lets the card's delayed work run, such as getting the
        // trailer player ready.
        AppHost.advance(500);
        MovieInfoFragment card = find(main.getSupportFragmentManager(), MovieInfoFragment.class);
        assertNotNull("the film's card opens", card);
        return card;
    }

    @Test
    public void playsInlineGoesFullscreenAndBack() throws Exception {
        BackendServer server = AppHost.backend();
        // Film 30001 has a trailer that the backend serves as HLS segments; the card's player must
        // be ready on it before play is tapped.
        MovieInfoFragment card = openCard(30001, null);
        assertTrue("the player gets ready on the trailer", card.player.playerReady);
        card.getView().findViewById(R.id.play).performClick();
        // With 2000 ms advanced, the position must be at least 1500 ms, which leaves up to 500 ms
        // for playback to start.
        AppHost.advance(2000);
        PlayerView inline = card.player.playerView;
        assertTrue(inline.getMediaPlayerControl().isPlaying());
        assertTrue(inline.getMediaPlayerControl().getCurrentPosition() >= 1500);
        // At least one first trailer segment, at 360 or 720 quality, must have been fetched; the
        // assertion fails only when both lists are empty.
        assertFalse(server.received("/hls/films/30001_trailer/q360_0.ts").isEmpty()
                && server.received("/hls/films/30001_trailer/q720_0.ts").isEmpty());

        inline.findViewById(R.id.fullscreen).performClick();
        // The fullscreen activity is started by intent and opened by AppHost's pump, so the test
        // waits for it for up to 5 seconds.
        FullscreenPlayerActivity full = AppHost.runUntil(FullscreenPlayerActivity.class, 5000);
        assertNotNull("fullscreen opens", full);
        AppHost.advance(1000);
        // The fullscreen player is looked up in the window's view tree, since no field of the
        // activity is used to reach it.
        PlayerView big = playerIn(full.getWindow().getDecorView());
        assertTrue(big.getMediaPlayerControl().isPlaying());
        // The 2000 ms bound means the position carried over from inline play, at least 1500 ms,
        // plus the further second of play.
        assertTrue("fullscreen goes on from the inline position", big.getMediaPlayerControl().getCurrentPosition() >= 2000);

        // Tapping the fullscreen button in the big player leaves fullscreen, so the activity must
        // be finishing.
        big.findViewById(R.id.fullscreen).performClick();
        AppHost.advance(1000);
        assertTrue(full.isFinishing());
    }

    @Test
    public void unreachableStreamShowsTheErrorPath() {
        BackendServer server = AppHost.backend();
        MovieInfoFragment card;
        try {
            // Passing the server makes openCard stop it once the app has started, so only the
            // card's stream requests fail.
            card = openCard(30001, server);
            AppHost.advance(1000);
        } finally {
            // Runs even when openCard throws, so the next test finds a reset backend.
            AppHost.backend();
        }
        assertEquals(View.VISIBLE, card.getView().findViewById(R.id.media_file_problem_layout).getVisibility());
        // On the error path the player view is removed from its container, leaving it with no
        // children.
        assertEquals("the player is taken off the card", 0, card.player.playerContainer.getChildCount());
    }

    /** With the downloaded encrypted film's stored key removed, offline play fails the way a DRM failure shows. */
    @Test
    public void downloadedFilmWithoutItsStoredKeyShowsTheErrorPath() {
        BackendServer server = AppHost.backend();
        // download() leaves the film downloaded, with its key in the offline keys file; delete()
        // returning true also shows that the file was written.
        MovieInfoFragment card = DownloadJobsTest.download(server);
        assertTrue("the download stored the film's key", DownloadJobsTest.offlineKeys().delete());
        try {
            // The finally resets the backend even if reopening the card offline throws.
            card = DownloadJobsTest.reopenOffline(server, (MainActivity) card.getActivity());
        } finally {
            AppHost.backend();
        }
        // The content URI must lie under the download storage path, which shows the player tried
        // the local file and not the network stream.
        assertTrue(card.player.playerView.getContentUri().startsWith(DownloadJobsTest.storage().getPath()));
        assertEquals(View.VISIBLE, card.getView().findViewById(R.id.media_file_problem_layout).getVisibility());
        assertEquals("the player is taken off the card", 0, card.player.playerContainer.getChildCount());
    }

    /** A finger's tap on the player, which shows its controls. */
    static void tap(View player) {
        // Both events share the down time t, and the up event comes 50 ms later at the same point
        // (10, 10), so the view receives a short tap at one spot.
        long t = android.os.SystemClock.uptimeMillis();
        player.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        // Half a second of device clock lets the controls appear before the caller clicks one of
        // them.
        AppHost.advance(500);
    }

    /** A bought film paused at a moment saves it to the server; reopening its card offers to resume there. */
    @Test
    public void pausedFilmIsOfferedToResumeWhereItStopped() throws Exception {
        BackendServer server = AppHost.backend();
        // Paid mode is switched on so the subscription purchase below succeeds; without it the
        // server answers unpaid, as PurchaseJobsTest checks.
        server.setPaid(true);
        MainActivity main = AppHost.start();
        AppHost.loginByAccount("100200300", "1234");
        PurchaseJobsTest.reopenFilm(main, "Звёздный курс");
        AppHost.settle();
        // Buying with the subscription, then advancing three seconds, starts the film itself and
        // plays it long enough for a pause position of at least 2 seconds.
        main.findViewById(R.id.buy_abonement).performClick();
        AppHost.settle();
        AppHost.advance(3000);
        PlayerView film = find(main.getSupportFragmentManager(), MovieInfoFragment.class).player.playerView;
        // The film must be playing, not its trailer, which the URI ending in film 30003's variant
        // playlist shows.
        assertTrue(film.getContentUri(), film.getContentUri().endsWith("/hls/films/30003/variant.m3u8"));
        // The pause button can only be clicked once a tap has shown the controls.
        tap(film);
        film.findViewById(R.id.pause).performClick();
        AppHost.settle();
        List<BackendServer.Received> saved = server.received("Content/addMediaPosition");
        // The last addMediaPosition request is the one the pause sent; its value is in seconds, so
        // about three seconds of play must give at least 2.
        BackendServer.Received pause = saved.get(saved.size() - 1);
        assertEquals("PAUSE", pause.params.get("action"));
        assertTrue(pause.params.toString(), Long.parseLong(pause.params.get("value")) >= 2);

        // Going home and opening the card again rebuilds it, so the offer below has to come from
        // the position saved at pause.
        AppHost.openFromMenu(main, MenuItem2.HOME);
        PurchaseJobsTest.reopenFilm(main, "Звёздный курс");
        AppHost.settle();
        MovieInfoFragment card = find(main.getSupportFragmentManager(), MovieInfoFragment.class);
        assertEquals(View.VISIBLE, card.getView().findViewById(R.id.play).getVisibility());
        card.getView().findViewById(R.id.play).performClick();
        AppHost.advance(1000);
        // The newest dialog Robolectric has recorded is taken to be the resume offer.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("the resume offer shows", offer != null && offer.isShowing());
        offer.findViewById(R.id.resume).performClick();
        AppHost.advance(1000);
        assertFalse(offer.isShowing());
        PlayerView again = card.player.playerView;
        assertTrue(again.getMediaPlayerControl().isPlaying());
        // The player's position is in milliseconds and the saved value in seconds, so a pause
        // saved at 3 must resume at 3000 ms or later.
        assertTrue("resumed where it stopped", again.getMediaPlayerControl().getCurrentPosition() >= Long.parseLong(pause.params.get("value")) * 1000);

        // Five more seconds of play, then a second pause, so the play press below is the only one
        // counted.
        AppHost.advance(5000);
        tap(again);
        again.findViewById(R.id.pause).performClick();
        AppHost.settle();
        // Clearing after the second pause lets the count below see only what the single play press
        // sends.
        server.clearReceived();
        again.findViewById(R.id.play).performClick();
        AppHost.advance(1000);
        assertTrue(again.getMediaPlayerControl().isPlaying());
        assertEquals("play pressed once saves one PLAY position", 1, server.received("Content/addMediaPosition").stream()
                .filter(position -> "PLAY".equals(position.params.get("action"))).count());
    }
}
