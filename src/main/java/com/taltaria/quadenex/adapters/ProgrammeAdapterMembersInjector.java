/*
 * Sets a ProgrammeAdapter's reminderService field from the provider given at creation.
 * injectMembers asks the provider again on every call and throws NullPointerException for a null
 * adapter.
 */
package com.taltaria.quadenex.adapters;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.tordaria.zabava.reminder.ReminderManager;

public final class ProgrammeAdapterMembersInjector implements MembersInjector<ProgrammeAdapter> {

	private final Provider<ReminderManager> reminderServiceProvider;

	public ProgrammeAdapterMembersInjector(final Provider<ReminderManager> reminderServiceProvider) {
		// The assert runs only when Java assertions are enabled. Otherwise a null provider is
		// accepted here.
		assert reminderServiceProvider != null;
		this.reminderServiceProvider = reminderServiceProvider;
	}

	public static MembersInjector<ProgrammeAdapter> create(final Provider<ReminderManager> reminderServiceProvider) {
		return new ProgrammeAdapterMembersInjector(reminderServiceProvider);
	}

	@Override
	public void injectMembers(final ProgrammeAdapter instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		instance.reminderService = reminderServiceProvider.get();
	}
}
