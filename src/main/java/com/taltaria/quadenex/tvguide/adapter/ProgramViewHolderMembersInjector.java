/*
 * Dagger members injector for ProgramViewHolder: it holds a provider of ReminderManager and, on
 * each injectMembers call, writes the provider's result into the holder's package-private
 * reminderService field, rejecting a null holder with NullPointerException. The assert on the
 * provider only fires with assertions enabled.
 */
package com.taltaria.quadenex.tvguide.adapter;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.tordaria.zabava.reminder.ReminderManager;

public final class ProgramViewHolderMembersInjector implements MembersInjector<ProgramViewHolder> {

	private final Provider<ReminderManager> reminderServiceProvider;

	public ProgramViewHolderMembersInjector(final Provider<ReminderManager> reminderServiceProvider) {
		assert reminderServiceProvider != null;
		this.reminderServiceProvider = reminderServiceProvider;
	}

	public static MembersInjector<ProgramViewHolder> create(final Provider<ReminderManager> reminderServiceProvider) {
		return new ProgramViewHolderMembersInjector(reminderServiceProvider);
	}

	@Override
	public void injectMembers(final ProgramViewHolder instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		instance.reminderService = reminderServiceProvider.get();
	}
}
