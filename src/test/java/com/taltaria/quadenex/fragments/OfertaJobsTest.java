/*
 * Opens OFERTA from the menu and checks that OfertaFragment's WebView loaded the bundled asset
 * URL. It then turns that URL back into an asset path and opens the file, which must contain an
 * html tag.
 */
package com.taltaria.quadenex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.taltaria.quadenex.activities.MainActivity;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

/** The terms page (I4), opened from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class OfertaJobsTest {

    @Test
    public void termsPageLoadsTheBundledPage() throws Exception {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.openFromMenu(main, MenuItem2.OFERTA);

        assertTrue(main.getCurrentFragment() instanceof OfertaFragment);
        WebView page = main.findViewById(R.id.ofertaWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/web/oferta.html", url);
        try (InputStream in = main.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // With the "\A" delimiter, next() returns the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<html"));
        }
    }
}
