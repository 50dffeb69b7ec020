package com.taltaria.quadenex.adapters;

import com.taltaria.quadenex.database.model.Epg;

/**
 * Error callback for the reminder toggle. It passes the programme and the error to the holder
 * that started the request.
 */
final class ReminderErrorHandler implements rx.functions.Action1 {
    private final ProgrammeAdapter.ProgrammeViewHolder holder;
    private final Epg programme;

    private ReminderErrorHandler(ProgrammeAdapter.ProgrammeViewHolder holder, Epg programme) {
        this.holder = holder;
        this.programme = programme;
    }

    public static rx.functions.Action1 create(ProgrammeAdapter.ProgrammeViewHolder holder, Epg programme) {
        return new ReminderErrorHandler(holder, programme);
    }

    @Override
    public void call(Object object) {
        holder.onReminderFailed(programme, (Throwable) object);
    }
}
