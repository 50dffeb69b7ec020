package com.taltaria.quadenex.adapters;

import com.taltaria.quadenex.api.responses.UpdateProfileResponse;
import com.taltaria.quadenex.database.model.Epg;

/**
 * Success callback for the reminder toggle. It passes the programme and the response to the holder
 * that started the request.
 */
final class ReminderSubscriber implements rx.b.b_2 {
    private final ProgrammeAdapter.ProgrammeViewHolder holder;
    private final Epg programme;

    private ReminderSubscriber(ProgrammeAdapter.ProgrammeViewHolder holder, Epg programme) {
        this.holder = holder;
        this.programme = programme;
    }

    public static rx.b.b_2 create(ProgrammeAdapter.ProgrammeViewHolder holder, Epg programme) {
        return new ReminderSubscriber(holder, programme);
    }

    @Override
    public void a(Object object) {
        // The incoming object is cast to UpdateProfileResponse, so any other type throws
        // ClassCastException.
        holder.onReminderSet(programme, (UpdateProfileResponse) object);
    }
}
