/*
 * Turns reminder broadcast intents into notices for the user in two ways. showEpgReminder forwards
 * the text and program identifiers to an in-app AppNotification. showReminderNotification posts a
 * system notification that opens SplashActivity. Both read extras under the keys that
 * ReminderAlarmScheduler writes.
 */
package com.tordaria.zabava.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.taltaria.quadenex.activities.SplashActivity;
import com.taltaria.quadenex.view.AppNotification;
import com.tordaria.zabava.R;

import timber.log.Timber;

public class ReminderNotifier {
    private Context context;
    private NotificationManager notificationManager;

    public ReminderNotifier(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

    public void showEpgReminder(Intent intent) {
        final String message = intent.getStringExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_TEXT");
        // Missing ids and start time arrive as -1 in the bundle.
        final long channelId = intent.getLongExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_CHANNEL_ID", -1);
        final long epgId = intent.getLongExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_EPG_ID", -1);
        final long startDate = intent.getLongExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_START_DATE", -1);

        AppNotification
            .create(AppNotification.NotificationType.EPG_REMINDER,
                message, AppNotification.buildEpgBundle(channelId, epgId, startDate))
            .send();
    }

    public void showReminderNotification(Intent intent) {
        // The program id cast to int, as the alarm was created. It defaults to 0 when absent.
        final int reminderId =
            intent.getIntExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_ID", 0);

        final String title =
            intent.getStringExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_TITLE");

        final String message =
            intent.getStringExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_TEXT");

        final Intent launchIntent = new Intent(context, SplashActivity.class);
        // Copies every reminder extra, so SplashActivity receives the channel, program and start
        // time.
        launchIntent.putExtras(intent.getExtras());
        // CLEAR_TOP with SINGLE_TOP reuses an existing SplashActivity on top instead of stacking a
        // new one.
        launchIntent.addFlags
                (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Using reminderId as the request code keeps each reminder's tap target separate. Flag 0
        // leaves an existing PendingIntent with the same code unchanged.
        final PendingIntent pIntent = PendingIntent.getActivity(context, reminderId,
            launchIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
            .setDefaults(Notification.DEFAULT_ALL)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pIntent)
            .setAutoCancel(true);

        // A failure to post is logged and swallowed, so the receiver does not crash.
        try {
            notificationManager.notify(reminderId, builder.build());
        } catch (Exception e) {
            Timber.e(e, "exception while showing notification");
        }
    }
}
