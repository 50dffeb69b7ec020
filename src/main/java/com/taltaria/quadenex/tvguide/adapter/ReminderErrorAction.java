/*
 * RxJava error callback for a reminder toggle: it casts the received object to Throwable and
 * passes it, with the captured program, to the holder's onReminderError.
 */
package com.taltaria.quadenex.tvguide.adapter;

import com.taltaria.quadenex.database.model.Epg;

final class ReminderErrorAction implements rx.functions.Action1 {

	private final ProgramViewHolder holder;
	private final Epg program;

	private ReminderErrorAction(final ProgramViewHolder holder, final Epg program) {
		this.holder = holder;
		this.program = program;
	}

	public static rx.functions.Action1 create(final ProgramViewHolder holder, final Epg program) {
		return new ReminderErrorAction(holder, program);
	}

	@Override
	public void call(final Object param) {
		holder.onReminderError(program, (Throwable) param);
	}
}
