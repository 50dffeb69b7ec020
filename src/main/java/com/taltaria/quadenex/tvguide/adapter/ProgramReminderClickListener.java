/*
 * Click listener for a program cell's notification icon; it calls the holder's toggleReminder with
 * the program captured when the cell was bound.
 */
package com.taltaria.quadenex.tvguide.adapter;

import android.view.View;

import com.taltaria.quadenex.database.model.Epg;

final class ProgramReminderClickListener implements View.OnClickListener {

	private final ProgramViewHolder holder;
	private final Epg program;

	private ProgramReminderClickListener(final ProgramViewHolder holder, final Epg program) {
		this.holder = holder;
		this.program = program;
	}

	public static View.OnClickListener create(final ProgramViewHolder holder, final Epg program) {
		return new ProgramReminderClickListener(holder, program);
	}

	@Override
	public void onClick(final View view) {
		holder.toggleReminder(program, view);
	}
}
