/*
 * Builds an EpgMapper through RepositoryModule.provideChannelRepository from the content-package
 * EpgRepository and a ReminderParser, each read from its provider. EpgMapper is itself an input to
 * the epg-package EpgRepository that RepositoryModule builds, so this factory sits one step below
 * it.
 */
package com.tordaria.zabava.di;

import com.tordaria.zabava.content.EpgRepository;
import com.tordaria.zabava.epg.EpgMapper;
import com.tordaria.zabava.reminder.ReminderParser;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<EpgMapper> {
    private final RepositoryModule module;
    private final Provider<EpgRepository> epgRepository;
    private final Provider<ReminderParser> reminderParser;

    /**
     * The asserts check only when assertions are enabled. Otherwise a null argument fails at the
     * first get().
     */
    public RepositoryFactory(RepositoryModule paramProvider, Provider<EpgRepository> paramProvider1, Provider<ReminderParser> paramProvider2) {
        assert paramProvider != null;
        this.module = paramProvider;
        assert paramProvider1 != null;
        this.epgRepository = paramProvider1;
        assert paramProvider2 != null;
        this.reminderParser = paramProvider2;
    }

    public static Factory<EpgMapper> create(RepositoryModule repositoryModule, Provider<EpgRepository> paramProvider1, Provider<ReminderParser> paramProvider2) {
        return new RepositoryFactory(repositoryModule, paramProvider1, paramProvider2);
    }

    /**
     * Every call reads both fields through get() again and builds a new EpgMapper.
     */
    public EpgMapper provideChannelRepositoryImpl() {
        // EpgRepository is read before ReminderParser. A null result throws NullPointerException
        // with this message.
        return Preconditions.checkNotNull(this.module.provideChannelRepository(this.epgRepository.get(), this.reminderParser.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EpgMapper get() {
        return provideChannelRepositoryImpl();
    }
}
