package com.tordaria.zabava;

import com.taltaria.quadenex.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the launcher activity under Robolectric against the backend stand-in
 * and prints what the main screen shows. Run with
 * {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false} (add
 * {@code -Drobolectric.qualifiers=sw600dp} for the tablet screen).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        for (String text : AppHost.visibleTexts(main)) {
            System.out.println("  " + text);
        }

    }
}
