/*
 * Covers two Firebase paths. With no fetched remote config, Home shows its download row. A push
 * handed to CustomFirebaseMessagingService becomes exactly one system notification, and its
 * content intent brings up MainActivity.
 */
package com.tordaria.zabava.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.taltaria.quadenex.activities.MainActivity;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** L3 remote config and L4 push notifications. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseJobsTest {

    /** The shipped default of show_download_available_medias (true) shows Home's download row. */
    @Test
    public void remoteConfigDefaultShowsTheDownloadRow() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        // Both checks are needed: the row's visibility, and its title among the texts actually on
        // screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lt_road_movies).getVisibility());
        // The message argument prints every visible text, so a failure shows what the screen held.
        assertTrue(AppHost.visibleTexts(main).toString(), AppHost.visibleTexts(main).contains(main.getString(R.string.road_movies)));
    }

    @Test
    public void pushedMessageShowsANotificationThatOpensTheApp() throws Exception {
        AppHost.backend();
        AppHost.installStore();
        Context app = RuntimeEnvironment.getApplication();
        // The intent has the shape the messaging library delivers: the MESSAGING_EVENT action, a
        // sender in "from", and the text under gcm.notification.body, which it reads as the
        // notification body.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender-1").putExtra("gcm.notification.body", "Новый фильм в каталоге");
        // buildService creates the service and calls onStartCommand with flags 0 and start id 1,
        // which routes the intent to the message handler.
        Robolectric.buildService(CustomFirebaseMessagingService.class, push).create().startCommand(0, 1);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification: the body shows once, with no duplicate posted.
        assertEquals(1, shown.size());
        assertEquals("Новый фильм в каталоге", shadowOf(shown.get(0)).getContentText().toString());
        // send fires the notification's PendingIntent. runUntil then waits up to 20000 ms for a
        // MainActivity, and a null result fails with the message.
        shown.get(0).contentIntent.send();
        assertNotNull("the app did not open", AppHost.runUntil(MainActivity.class, 20000));
    }
}
