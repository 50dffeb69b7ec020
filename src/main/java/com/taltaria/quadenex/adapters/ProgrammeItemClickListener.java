/*
 * Click listener bound to one programme card. It forwards the programme and view to
 * ProgrammeViewHolder.onItemClicked, which reports the programme to the adapter's
 * ProgrammeClickListener. bind creates a new one each time a listener is set.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

import com.taltaria.quadenex.database.model.Epg;

final class ProgrammeItemClickListener implements View.OnClickListener {
    private final ProgrammeAdapter.ProgrammeViewHolder holder;
    private final Epg programme;

    private ProgrammeItemClickListener(ProgrammeAdapter.ProgrammeViewHolder holder, Epg programme) {
        this.holder = holder;
        this.programme = programme;
    }

    public static View.OnClickListener create(ProgrammeAdapter.ProgrammeViewHolder holder, Epg programme) {
        return new ProgrammeItemClickListener(holder, programme);
    }

    @Override
    public void onClick(View v) {
        holder.onItemClicked(programme, v);
    }
}
