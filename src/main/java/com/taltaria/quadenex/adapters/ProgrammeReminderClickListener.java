/*
 * Click listener for a card's reminder icon. It passes its programme to
 * ProgrammeViewHolder.onReminderClick, which flips the icon optimistically, disables it and starts
 * the toggle. bind attaches one only to programmes that have not started yet.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

import com.taltaria.quadenex.database.model.Epg;

final class ProgrammeReminderClickListener implements View.OnClickListener {
    private final ProgrammeAdapter.ProgrammeViewHolder holder;
    private final Epg programme;

    private ProgrammeReminderClickListener(ProgrammeAdapter.ProgrammeViewHolder holder, Epg programme) {
        this.holder = holder;
        this.programme = programme;
    }

    public static View.OnClickListener create(ProgrammeAdapter.ProgrammeViewHolder holder, Epg programme) {
        return new ProgrammeReminderClickListener(holder, programme);
    }

    @Override
    public void onClick(View v) {
        holder.onReminderClick(programme, v);
    }
}
