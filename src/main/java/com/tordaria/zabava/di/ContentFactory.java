/*
 * Supplies DataSyncManager by collecting seven dependencies from providers and handing them, with
 * the AppModule2, to provideContentHolder. The constructor stores each provider without calling
 * it, so nothing upstream is built until get(). DataSyncManager is one of the inputs PlayerFactory
 * passes into AuthManager, so this path sits below that one.
 */
package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;
import com.tordaria.zabava.f.b.DataSyncManager;
import com.tordaria.zabava.reminder.ReminderManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentFactory implements Factory<DataSyncManager> {
    private final AppModule2 module;
    private final Provider<Context> context;
    /**
     * DataLoader is the type DataModule builds from QuadenexQueries, QuadenexApi, PreferencesStore
     * and EpgRepository.
     */
    private final Provider<DataLoader> dataLoader;
    private final Provider<QuadenexApi> quadenexApi;
    private final Provider<ProfileSessionHelper> profileSession;
    private final Provider<ReminderManager> reminderManager;
    private final Provider<PreferencesStore> preferencesStore;
    private final Provider<MediaPositionRepository> mediaPositionRepository;

    /**
     * The asserts run only when assertions are enabled. When they are disabled, a null provider is
     * stored and the first provideContent call throws NullPointerException on it.
     */
    public ContentFactory(AppModule2 paramAppModule2, Provider<Context> paramProvider1, Provider<DataLoader> paramProvider2, Provider<QuadenexApi> paramProvider3, Provider<ProfileSessionHelper> paramProvider4, Provider<ReminderManager> paramProvider5, Provider<PreferencesStore> paramProvider6, Provider<MediaPositionRepository> paramProvider7)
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
     * create is a plain pass-through to the constructor and adds nothing.
     */
    public static Factory<DataSyncManager> create(AppModule2 paramAppModule2, Provider<Context> context, Provider<DataLoader> dataLoader, Provider<QuadenexApi> quadenexApi, Provider<ProfileSessionHelper> profileSession, Provider<ReminderManager> reminderManager, Provider<PreferencesStore> preferencesStore, Provider<MediaPositionRepository> mediaPositionRepository)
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
        // Arguments are read left to right, so context is resolved first and
        // mediaPositionRepository last. A provider that throws stops the later ones from being
        // resolved. checkNotNull then turns a null DataSyncManager into a NullPointerException
        // with this message.
        return Preconditions.checkNotNull(this.module.provideContentHolder(this.context.get(), this.dataLoader.get(), this.quadenexApi.get(), this.profileSession.get(), this.reminderManager.get(), this.preferencesStore.get(), this.mediaPositionRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DataSyncManager get()
    {
        return provideContent();
    }
}
