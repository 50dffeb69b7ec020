/*
 * RxJava success callback for a reminder toggle: it casts each emitted object to
 * UpdateProfileResponse, so any other emitted type throws ClassCastException, and hands it with
 * the captured program to onReminderSet.
 */
package com.taltaria.quadenex.tvguide.adapter;

import com.taltaria.quadenex.api.responses.UpdateProfileResponse;
import com.taltaria.quadenex.database.model.Epg;

final class ReminderSuccessAction implements rx.functions.Action1 {

	private final ProgramViewHolder holder;
	private final Epg program;

	private ReminderSuccessAction(final ProgramViewHolder holder, final Epg program) {
		this.holder = holder;
		this.program = program;
	}

	public static rx.functions.Action1 create(final ProgramViewHolder holder, final Epg program) {
		return new ReminderSuccessAction(holder, program);
	}

	@Override
	public void call(final Object param) {
		holder.onReminderSet(program, (UpdateProfileResponse) param);
	}
}
