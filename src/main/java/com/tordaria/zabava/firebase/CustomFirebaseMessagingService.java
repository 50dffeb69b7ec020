package com.tordaria.zabava.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.al;

import com.taltaria.quadenex.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.tordaria.zabava.R;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(com.google.firebase.messaging.a_2 remoteMessage) {
        e.a.a_2.b("From: %s", remoteMessage.a());

        if (remoteMessage.b().size() > 0) {
            e.a.a_2.b("Message data payload: %s", remoteMessage.b());
        }

        // Only messages with a notification part show a notification; data-only messages produce
        // none.
        if (remoteMessage.c() != null) {
            String message = remoteMessage.c().a();
            showNotification(message);
            e.a.a_2.b("Message Notification Body: %s", message);
        }
    }


    /**
     * Every notification uses the fixed ID 0, so a new message replaces the one still shown
     * instead of adding another.
     */
    private void showNotification(String message) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in the task and finishes the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the PendingIntent fire only once; request code 0 is shared by every
        // notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        al.d_2 notificationBuilder = new al.d_2(this)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("Интерактивное ТВ")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
