/*
 * Click listener that forwards a click on a batch cell to its view holder, together with the
 * program captured when the holder was bound, so each bind installs a fresh listener.
 */
package com.taltaria.quadenex.tvguide.adapter;

import android.view.View;

import com.taltaria.quadenex.database.model.Epg;

final class BatchClickListener implements View.OnClickListener {

	private final BatchProgramViewHolder holder;
	private final Epg program;

	private BatchClickListener(final BatchProgramViewHolder holder, final Epg program) {
		this.holder = holder;
		this.program = program;
	}

	public static View.OnClickListener create(final BatchProgramViewHolder holder, final Epg program) {
		return new BatchClickListener(holder, program);
	}

	@Override
	public void onClick(final View view) {
		holder.onProgramClick(program, view);
	}
}
