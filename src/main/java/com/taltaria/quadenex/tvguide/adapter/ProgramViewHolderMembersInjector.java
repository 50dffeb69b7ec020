package com.taltaria.quadenex.tvguide.adapter;

import com.tordaria.zabava.reminder.ReminderManager;

public final class ProgramViewHolderMembersInjector implements a.a_2<ProgramViewHolder> {

	private final b.a.a_2<ReminderManager> reminderServiceProvider;

	public ProgramViewHolderMembersInjector(final b.a.a_2<ReminderManager> reminderServiceProvider) {
		// Checked only when assertions are enabled; otherwise a null provider is accepted here.
		assert reminderServiceProvider != null;
		this.reminderServiceProvider = reminderServiceProvider;
	}

	public static a.a_2<ProgramViewHolder> create(final b.a.a_2<ReminderManager> reminderServiceProvider) {
		return new ProgramViewHolderMembersInjector(reminderServiceProvider);
	}

	@Override
	public void a(final ProgramViewHolder instance) {
		// Rejects a null instance before the provider is touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		instance.reminderService = reminderServiceProvider.b();
	}
}
