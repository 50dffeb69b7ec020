/*
 * Click listener for a program cell that forwards the program captured at bind time, and the
 * clicked view, to the holder's onProgramClick; a new one is created on each bind.
 */
package com.taltaria.quadenex.tvguide.adapter;

import android.view.View;

import com.taltaria.quadenex.database.model.Epg;

final class ProgramClickListener implements View.OnClickListener {

	private final ProgramViewHolder holder;
	private final Epg program;

	private ProgramClickListener(final ProgramViewHolder holder, final Epg program) {
		this.holder = holder;
		this.program = program;
	}

	public static View.OnClickListener create(final ProgramViewHolder holder, final Epg program) {
		return new ProgramClickListener(holder, program);
	}

	@Override
	public void onClick(final View view) {
		holder.onProgramClick(program, view);
	}
}
