package com.tordaria.zabava.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.services.RemindersReceiver;
import com.tordaria.zabava.R;
import com.tordaria.zabava.util.Clock;

import timber.log.Timber;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReminderAlarmScheduler {

    /**
     * Time after a program's start during which its reminder is still scheduled
     */
    private static final long EXPIRY_MARGIN_MS = TimeUnit.MINUTES.toMillis(1);

    private Clock clock;
    private AlarmManager alarmManager;
    private Context context;

    public ReminderAlarmScheduler(Clock clock, Context context, AlarmManager alarmManager) {
        this.clock = clock;
        this.context = context;
        this.alarmManager = alarmManager;
    }

    /**
     * The server id is cast to int and is the request code, so each program has its own alarm.
     * ReminderNotifier uses the same value as the notification id.
     */
    private PendingIntent createPendingIntent(Epg program) {
        int alarmId = (int) program.getServerId();

        final Intent intent = new Intent(context, RemindersReceiver.class);
        intent.putExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_ID", alarmId);
        intent.putExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_TITLE", context.getString(R.string.app_name));
        intent.putExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_TEXT",
                context.getString(R.string.reminder_text, program.getName()));
        intent.putExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_CHANNEL_ID", program.getChannelId());
        intent.putExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_EPG_ID", program.getServerId());
        intent.putExtra(
            "com.taltaria.quadenex.util.EXTRA_REMINDER_START_DATE", program.getStartDate().getTime());

        // FLAG_UPDATE_CURRENT overwrites the extras of a PendingIntent with the same request code.
        return PendingIntent.getBroadcast(
            context, alarmId,
            intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Skips programs whose start is a minute or more in the past and returns the number of alarms
     * posted. Example: a 12:00:00 start is still scheduled at 12:00:59 but skipped at 12:01:00.
     */
    int scheduleAll(List<Epg> programs) {
        int count = 0;
        for ( Epg program : programs) {
            boolean expired = program.getStartDate().getTime() + EXPIRY_MARGIN_MS <=
                          clock.currentTime();

            if (expired) {
                Timber.d("reminder alarm for \" %s \" expired", program.getName());
            } else {
                scheduleAlarm(program);
                ++count;
            }
        }

        return count;
    }

    /**
     * Matches the intents from createPendingIntent because extras are ignored when PendingIntents
     * are compared. The receiver and the request code (the program id cast to int) must stay
     * identical.
     */
    void cancelAlarm(long[] programIds) {
        for (long programId : programIds) {
            final Intent intent = new Intent(context, RemindersReceiver.class);
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, (int) programId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

            alarmManager.cancel(pendingIntent);
        }
    }

    void scheduleAlarm(Epg program) {
        PendingIntent pendingIntent = createPendingIntent(program);

        // From KitKat on, set may be batched by the system, so setExact is used to fire at the
        // program start. RTC does not wake a sleeping device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(
                AlarmManager.RTC, program.getStartDate().getTime(), pendingIntent);
        } else {
            alarmManager.set(
                AlarmManager.RTC, program.getStartDate().getTime(), pendingIntent);
        }

        // Used only for the log line, formatted in the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Timber.d("reminder alarm for \" %s \" posted for time %s", program.getName(),
                simpleDateFormat.format(program.getStartDate()));
    }
}
