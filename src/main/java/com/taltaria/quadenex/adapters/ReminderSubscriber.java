/*
 * RxJava success action for a reminder toggle. It casts the emitted value to UpdateProfileResponse
 * and hands it, with the programme it was created for, to ProgrammeViewHolder.onReminderSet on the
 * thread set by the caller's observeOn.
 */
package com.taltaria.quadenex.adapters;

import com.taltaria.quadenex.api.responses.UpdateProfileResponse;
import com.taltaria.quadenex.database.model.Epg;

final class ReminderSubscriber implements rx.functions.Action1 {
    private final ProgrammeAdapter.ProgrammeViewHolder holder;
    private final Epg programme;

    private ReminderSubscriber(ProgrammeAdapter.ProgrammeViewHolder holder, Epg programme) {
        this.holder = holder;
        this.programme = programme;
    }

    public static rx.functions.Action1 create(ProgrammeAdapter.ProgrammeViewHolder holder, Epg programme) {
        return new ReminderSubscriber(holder, programme);
    }

    @Override
    public void call(Object object) {
        holder.onReminderSet(programme, (UpdateProfileResponse) object);
    }
}
