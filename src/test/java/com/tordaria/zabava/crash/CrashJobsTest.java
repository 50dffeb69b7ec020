/*
 * Checks that an error logged through Timber, once the app has started, reaches Crashlytics' core
 * in three forms: the exception object, a log line, and the user identifier from DeviceInfo's uid.
 */
package com.tordaria.zabava.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.taltaria.quadenex.util.DeviceInfo;
import com.tordaria.zabava.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import timber.log.Timber;

/** L2: an error the app logs reaches the crash kit, which carries the user's id. */
@RunWith(RobolectricTestRunner.class)
public class CrashJobsTest {

    @Test
    public void loggedErrorReachesTheCrashKitWithTheUserId() {
        AppHost.backend();
        AppHost.start();
        AppHost.settle();
        IllegalStateException error = new IllegalStateException("boom");
        Timber.e(error, "load failed");

        CrashlyticsCore core = Crashlytics.getInstance().core;
        assertTrue(core.getExceptions().contains(error));
        // The same log line must hold both the Timber message and, at its end, the exception's
        // message.
        assertTrue(core.getLogs().stream().anyMatch(l -> l.contains(": load failed") && l.endsWith(" boom")));
        // getOrCreateUid returns the uid the app already set at start, so it must equal the id the
        // crash kit carries.
        assertEquals(DeviceInfo.getOrCreateUid(), core.getUserIdentifier());
    }
}
