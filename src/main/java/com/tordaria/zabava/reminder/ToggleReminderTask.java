/*
 * Defers ReminderManager.doToggleReminder for one program inside a Callable. The storage update,
 * alarm changes and API call then run when toggleReminder's Observable is subscribed.
 */
package com.tordaria.zabava.reminder;

import com.taltaria.quadenex.database.model.Epg;

import java.util.concurrent.Callable;

final class ToggleReminderTask implements Callable {
    private final ReminderManager owner;
    private final Epg reminder;

    private ToggleReminderTask(ReminderManager owner, Epg reminder) {
        this.owner = owner;
        this.reminder = reminder;
    }

    @Override
    public Object call() throws Exception {
        return owner.doToggleReminder(reminder);
    }

    public static Callable create(ReminderManager owner, Epg reminder) {
        return new ToggleReminderTask(owner, reminder);
    }
}
