/*
 * Handles reminder alarm broadcasts. Injection runs in the constructor, so the app component must
 * exist before Android creates the receiver. onReceive logs the reminder text, then passes the
 * intent to showEpgReminder when the app is visible or to showReminderNotification otherwise.
 */
package com.taltaria.quadenex.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltaria.quadenex.QuadenexApp;
import com.tordaria.zabava.reminder.ReminderNotifier;
import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class RemindersReceiver extends BroadcastReceiver {
    ReminderNotifier reminderNotifier;

    public RemindersReceiver() {
        super();
        QuadenexApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Timber.d("reminder alarm \"%s\" received",
                intent.getStringExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_TEXT"));
        if (QuadenexApp.isAppVisible()) {
            reminderNotifier.showEpgReminder(intent);
        } else {
            reminderNotifier.showReminderNotification(intent);
        }
    }
}
