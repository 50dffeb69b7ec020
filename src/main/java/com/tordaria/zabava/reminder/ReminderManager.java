/*
 * Keeps the user's reminder list consistent across preference storage, device alarms and the
 * server. toggleReminder adds or removes one program's reminder, reschedules alarms through
 * saveReminders and sends the serialized list to the API. restoreReminders replaces the stored
 * list with one parsed from a reminder string, without calling the API.
 */
package com.tordaria.zabava.reminder;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.UpdateProfileResponse;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.preferences.PreferenceStorage;

import java.util.ArrayList;

import rx.Observable;

public class ReminderManager {

    private QuadenexApi api;
    private PreferenceStorage storage;
    private QuadenexQueries database;
    private ReminderAlarmScheduler scheduler;
    private ReminderParser parser;

    public ReminderManager(
            QuadenexApi api,
            PreferenceStorage storage,
            QuadenexQueries database,
            ReminderAlarmScheduler scheduler,
            ReminderParser parser) {
        this.scheduler = scheduler;
        this.parser = parser;

        this.api = api;
        this.storage = storage;
        this.database = database;
    }

    /**
     * Order matters: the alarms of the reminders stored so far are cancelled before rescheduling,
     * then the list is persisted. The Epg rows for scheduling are looked up by the reminders'
     * program ids.
     */
    private void saveReminders(ArrayList<Reminder> reminders) {
        scheduler.cancelAlarm(parser.toIdArray(storage.getReminders()));
        scheduler.scheduleAll(database.getChannelsByIds(parser.toIdArray(reminders)));
        this.storage.saveReminders(reminders);
    }

    /**
     * Runs off the calling thread through ToggleReminderTask. Storage and alarms are updated
     * before the API call, so a failing API call still leaves the local change in place.
     */
    final UpdateProfileResponse doToggleReminder(Epg program) throws Exception {
        Reminder reminder = Reminder.fromEntity(program);

        ArrayList<Reminder> reminders = this.storage.getReminders();

        // Matching relies on Reminder.equals, so the start text must be identical. A program whose
        // start time changed is added as a second entry instead of being removed.
        if (reminders.contains(reminder)) {
            reminders.remove(reminder);
        } else {
            reminders.add(reminder);
        }

        this.saveReminders(reminders);

        // Sends the whole list, not just the toggled entry.
        return this.api.updateReminders(this.parser.serializeReminders(reminders));
    }

    public Observable<UpdateProfileResponse> toggleReminder(Epg reminder) {
        // Nothing runs until the Observable is subscribed, and each subscription toggles again.
        return Observable.fromCallable(ToggleReminderTask.create(this, reminder));
    }

    /**
     * An empty or unparsable string yields an empty list. That clears the stored reminders and
     * cancels their alarms.
     */
    public void restoreReminders(String remindlist) {
        saveReminders(this.parser.parseReminders(remindlist));
    }
}
