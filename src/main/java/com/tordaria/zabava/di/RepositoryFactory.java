package com.tordaria.zabava.di;

import com.tordaria.zabava.content.EpgRepository;
import com.tordaria.zabava.epg.EpgMapper;
import com.tordaria.zabava.reminder.ReminderParser;

/**
 * Supplies EpgMapper through RepositoryModule.provideChannelRepository. EpgRepository is passed
 * first and ReminderParser second.
 */
public final class RepositoryFactory implements a.a.b_2 {
    private final RepositoryModule module;
    private final b.a.a_2<EpgRepository> epgRepository;
    private final b.a.a_2<ReminderParser> reminderParser;

    public RepositoryFactory(RepositoryModule paramProvider, b.a.a_2<EpgRepository> paramProvider1, b.a.a_2<ReminderParser> paramProvider2) {
        assert paramProvider != null;
        this.module = paramProvider;
        assert paramProvider1 != null;
        this.epgRepository = paramProvider1;
        assert paramProvider2 != null;
        this.reminderParser = paramProvider2;
    }

    public static a.a.b_2<EpgMapper> create(RepositoryModule repositoryModule, b.a.a_2<EpgRepository> paramProvider1, b.a.a_2<ReminderParser> paramProvider2) {
        return new RepositoryFactory(repositoryModule, paramProvider1, paramProvider2);
    }

    /**
     * Every call reads both fields through b() again and builds a new EpgMapper.
     */
    public EpgMapper provideChannelRepositoryImpl() {
        return a.a.c_2.a(this.module.provideChannelRepository(this.epgRepository.b(), this.reminderParser.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return provideChannelRepositoryImpl();
    }
}
