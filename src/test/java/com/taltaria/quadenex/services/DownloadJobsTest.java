/*
 * Robolectric tests of buying a film, downloading it from its card and playing it offline, against
 * the stub backend and a PaidStore service that answers paid. buyFilm starts from the splash
 * screen with that store and registers free space and the storage permission. It taps buy, signs
 * in on the login screen that opens, returns Home and taps buy again. It then feeds the store's
 * paid result back to the activity and checks that one purchase was made and the download button
 * shows. download and reopenOffline build on it for the playback test, while filesUnder and
 * storage let tests inspect what is left under the app's external documents folder.
 */
package com.taltaria.quadenex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.quadenex.viewrightplayer.PlayerView;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.activities.SplashActivity;
import com.taltaria.quadenex.fragments.MovieInfoFragment;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.OutsideSteps;
import com.taltaria.quadenex.util.PaidStore;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.login.view.LoginFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubs.backend.BackendServer;

/** Download of a bought (encrypted) film from its card (progress, cancel, offline key) and its offline playback. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    /** "Звёздный курс" (30003): a downloadable film of package 2201, sold through the store. */
    static final String FILM = "Звёздный курс";

    /**
     * The app's external documents folder, the root under which the tests look for
     * downloadedContent and the Vmx key folder.
     */
    public static File storage() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
    }

    /**
     * Current value of the stored has-offline-movies preference.
     */
    static boolean hasOfflineMovies() {
        return PreferenceStorage.getInstance(RuntimeEnvironment.getApplication()).getHasOfflineMovies().getValue();
    }

    /**
     * Depth-first walk that appends every regular file under dir to found. Folders themselves are
     * not added, so a tree of empty folders leaves found empty. listFiles gives null for a missing
     * or unreadable folder, which ends that branch quietly.
     */
    static void filesUnder(File dir, List<File> found) {
        File[] entries = dir.listFiles();
        if (entries == null) return;
        for (File entry : entries) {
            if (entry.isDirectory()) filesUnder(entry, found);
            else found.add(entry);
        }
    }

    /**
     * Taps the row titled FILM in Home's films list; on failure the message lists the texts on
     * screen.
     */
    static void openFilm(MainActivity main) {
        assertTrue(AppHost.visibleTexts(main).toString(), OutsideSteps.tapRow((RecyclerView) main.findViewById(R.id.list_movies), FILM));
    }

    /** Signs in from the film's buy button, buys it in a store that answers paid, and returns its card. */
    static MovieInfoFragment buyFilm(BackendServer server) {
        // Set before the app starts so the flag is in place for the whole run.
        server.setPaid(true);
        // Passed to AppHost.start; store.paid() later supplies the intent returned as the purchase
        // result.
        PaidStore store = Robolectric.setupService(PaidStore.class);
        MainActivity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), store);
        AppHost.settle();
        // Registers free space for the storage folder and grants the write permission, so neither
        // a space check nor a permission check stops the download.
        ShadowStatFs.registerStats(storage(), 1000000, 1000000, 1000000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        openFilm(main);
        // The first buy tap comes before sign-in and leads to the login screen rather than a
        // purchase.
        main.findViewById(R.id.buyinhdbutton).performClick();
        AppHost.settle();
        LoginFragment login = OutsideSteps.shown(main, LoginFragment.class);
        ((EditText) login.getView().findViewById(R.id.et_acc_numb)).setText("100200300");
        ((EditText) login.getView().findViewById(R.id.et_pin)).setText("1234");
        login.getView().findViewById(R.id.btn_submit_login).performClick();
        AppHost.settle();
        // After signing in, the test goes back Home and reopens the film to tap buy as a signed-in
        // user.
        AppHost.openFromMenu(main, MenuItem2.HOME);
        openFilm(main);
        main.findViewById(R.id.buyinhdbutton).performClick();
        AppHost.settle();
        // Hands the store's paid result to the activity as the answer to request code 1101 with
        // RESULT_OK, as if the purchase screen had returned.
        shadowOf(main).callOnActivityResult(1101, Activity.RESULT_OK, store.paid());
        AppHost.settle();
        // Exactly one web purchase request shows the paid result was passed on to the backend
        // once.
        assertEquals(1, server.received("VideoMovie/web_purchase").size());
        MovieInfoFragment card = (MovieInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals(View.VISIBLE, card.getView().findViewById(R.id.download).getVisibility());
        return card;
    }

    @Test
    public void downloadShowsProgressAndCancelStopsAndRemovesIt() {
        BackendServer server = AppHost.backend();
        MovieInfoFragment card = buyFilm(server);
        View view = card.getView();
        List<Integer> progress = new ArrayList<>();
        // Acts only on the first LOADING_STATE broadcast whose CURRENT_STATE is 1, since progress
        // is no longer empty after that. It checks that the progress bar shows and taps cancel
        // while the download is running.
        card.getActivity().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getIntExtra("CURRENT_STATE", 0) != 1 || !progress.isEmpty()) return;
                // The default -1 is stored if the broadcast carries no progress value.
                progress.add(intent.getIntExtra("LOADING_PROGRESS", -1));
                assertEquals(View.VISIBLE, view.findViewById(R.id.downloading_progress).getVisibility());
                view.findViewById(R.id.cancel_download_button).performClick();
            }
        }, new IntentFilter("LOADING_STATE"));
        view.findViewById(R.id.download).performClick();
        AppHost.settle();
        // Advances the clock two seconds so the download can start, report progress and be
        // cancelled, then settles the work that follows.
        AppHost.advance(2000);
        AppHost.settle();

        assertEquals(1, progress.size());
        // The variant playlist request shows the download had reached the server before the
        // cancel.
        assertFalse(server.received("/hls/films/30003/variant.m3u8").isEmpty());
        // The film's folder may stay behind, empty, when a segment writer was still closing as
        // the cancel removed it; no downloaded file stays.
        List<File> left = new ArrayList<>();
        filesUnder(new File(storage(), "downloadedContent"), left);
        assertTrue(left.toString(), left.isEmpty());
        assertFalse(hasOfflineMovies());
        // The card offers Download again once the download is cancelled.
        assertTrue(AppHost.visibleTexts(card.getActivity()).contains(card.getString(R.string.Download)));
    }

    /** Buys the film and downloads it from its card; returns the card. */
    public static MovieInfoFragment download(BackendServer server) {
        MovieInfoFragment card = buyFilm(server);
        // The flag must be false before the download, so the assertion after it proves that the
        // finished download set it.
        assertFalse(hasOfflineMovies());
        card.getView().findViewById(R.id.download).performClick();
        AppHost.settle();
        // Two seconds of clock time let the download finish before the flag is read.
        AppHost.advance(2000);
        assertTrue("the offline flag follows the finished download", hasOfflineMovies());
        return card;
    }

    /** Stops the server, goes Home and reopens the film there; returns its card. */
    public static MovieInfoFragment reopenOffline(BackendServer server, MainActivity main) {
        // With the server stopped, any playback must come from the downloaded files.
        server.stop();
        AppHost.openFromMenu(main, MenuItem2.HOME);
        openFilm(main);
        // Gives the card time to load and the player to start before the card is returned.
        AppHost.advance(2000);
        return (MovieInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The file where the DRM client (its folder Vmx beside the downloads) keeps the offline keys it stored. */
    public static File offlineKeys() {
        return new File(storage(), "Vmx/offline_keys");
    }

    /** The film is encrypted; its download stores the key its playlist names, and offline play decrypts with it. */
    @Test
    public void finishedDownloadPlaysOfflineWithTheServerStopped() throws IOException {
        BackendServer server = AppHost.backend();
        MovieInfoFragment card = download(server);
        List<File> files = new ArrayList<>();
        filesUnder(new File(storage(), "downloadedContent"), files);
        List<String> keys = new ArrayList<>();
        for (File file : files) {
            // Only playlists are read; media segments are skipped.
            if (!file.getName().endsWith(".m3u8")) continue;
            for (String line : Files.readAllLines(file.toPath())) {
                // The regex keeps only the quoted URI value of a key line, so
                // #EXT-X-KEY:METHOD=X,URI="k1" becomes k1.
                if (line.startsWith("#EXT-X-KEY")) keys.add(line.replaceAll(".*URI=\"([^\"]*)\".*", "$1"));
            }
        }
        assertFalse("the downloaded playlist names the film's key", keys.isEmpty());
        // Every key named by a downloaded playlist must appear as a line of the offline keys file.
        assertTrue(keys.toString(), offlineKeys().exists() && Files.readAllLines(offlineKeys().toPath()).containsAll(keys));
        try {
            PlayerView player = reopenOffline(server, (MainActivity) card.getActivity()).player.playerView;
            // A content URI under the storage folder shows that the player reads the downloaded
            // copy.
            assertTrue(player.getContentUri(), player.getContentUri().startsWith(storage().getPath()));
            assertTrue(player.getMediaPlayerControl().isPlaying());
            // A position of 1500 or more after the 2000 ms advance shows that playback moved
            // forward.
            assertTrue(player.getMediaPlayerControl().getCurrentPosition() >= 1500);
        } finally {
            // Runs even when an assertion above fails, so the AppHost.backend call after
            // server.stop is never skipped.
            AppHost.backend();
        }
    }
}
