package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.tordaria.zabava.data.mediaposition.MediaPositionRepository;
import com.tordaria.zabava.f.b.DataSyncManager;
import com.tordaria.zabava.reminder.ReminderManager;

/**
 * Supplies DataSyncManager through AppModule2.provideContentHolder. The seven fields mirror that
 * method's seven parameters in order.
 */
public final class ContentFactory implements a.a.b_2
{
    private final AppModule2 module;
    private final b.a.a_2<Context> context;
    private final b.a.a_2<DataLoader> dataLoader;
    private final b.a.a_2<QuadenexApi> quadenexApi;
    private final b.a.a_2<ProfileSessionHelper> profileSession;
    private final b.a.a_2<ReminderManager> reminderManager;
    private final b.a.a_2<PreferencesStore> preferencesStore;
    private final b.a.a_2<MediaPositionRepository> mediaPositionRepository;

    /**
     * Each parameter type is distinct, so passing arguments in the wrong order fails to compile
     * rather than mixing dependencies.
     */
    public ContentFactory(AppModule2 paramAppModule2, b.a.a_2<Context> paramProvider1, b.a.a_2<DataLoader> paramProvider2, b.a.a_2<QuadenexApi> paramProvider3, b.a.a_2<ProfileSessionHelper> paramProvider4, b.a.a_2<ReminderManager> paramProvider5, b.a.a_2<PreferencesStore> paramProvider6, b.a.a_2<MediaPositionRepository> paramProvider7)
    {
        assert (paramAppModule2 != null);
        this.module = paramAppModule2;
        assert (paramProvider1 != null);
        this.context = paramProvider1;
        assert (paramProvider2 != null);
        this.dataLoader = paramProvider2;
        assert (paramProvider3 != null);
        this.quadenexApi = paramProvider3;
        assert (paramProvider4 != null);
        this.profileSession = paramProvider4;
        assert (paramProvider5 != null);
        this.reminderManager = paramProvider5;
        assert (paramProvider6 != null);
        this.preferencesStore = paramProvider6;
        assert (paramProvider7 != null);
        this.mediaPositionRepository = paramProvider7;
    }

    /**
     * Same order as the constructor; only the parameter names differ.
     */
    public static a.a.b_2<DataSyncManager> create(AppModule2 paramAppModule2, b.a.a_2<Context> context, b.a.a_2<DataLoader> dataLoader, b.a.a_2<QuadenexApi> quadenexApi, b.a.a_2<ProfileSessionHelper> profileSession, b.a.a_2<ReminderManager> reminderManager, b.a.a_2<PreferencesStore> preferencesStore, b.a.a_2<MediaPositionRepository> mediaPositionRepository)
    {
        return new ContentFactory(paramAppModule2, context, dataLoader, quadenexApi, profileSession, reminderManager, preferencesStore, mediaPositionRepository);
    }

    /**
     * QuadenexApi reaches DataSyncManager directly and also through DataLoader, ReminderManager
     * and MediaPositionRepository, each of which the modules here build with a QuadenexApi. All
     * fields are read on every call and a new DataSyncManager is made each time.
     */
    public DataSyncManager provideContent()
    {
        return a.a.c_2.a(this.module.provideContentHolder(this.context.b(), this.dataLoader.b(), this.quadenexApi.b(), this.profileSession.b(), this.reminderManager.b(), this.preferencesStore.b(), this.mediaPositionRepository.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b()
    {
        return provideContent();
    }
}
