/*
 * Dagger members injector that sets the reminderNotifier field of a constructed RemindersReceiver
 * from a ReminderNotifier provider, after rejecting a null target.
 */
package com.taltaria.quadenex.services;

import com.tordaria.zabava.reminder.ReminderNotifier;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RemindersReceiverMembersInjector implements MembersInjector<RemindersReceiver> {
  private final Provider<ReminderNotifier> dependencyProvider;

  public RemindersReceiverMembersInjector(Provider<ReminderNotifier> dependencyProvider) {  
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<RemindersReceiver> create(Provider<ReminderNotifier> dependencyProvider) {
    return new RemindersReceiverMembersInjector(dependencyProvider);
  }

  @Override
  public void injectMembers(RemindersReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh provider call on each injection; the binding's scope decides whether receivers share
    // one notifier.
    instance.reminderNotifier = dependencyProvider.get();
  }
}
