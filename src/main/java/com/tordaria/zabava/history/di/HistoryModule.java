/*
 * Constructs the history repository and the history presenter, which takes a HistoryRepository as
 * one of its arguments. Each method returns a new object built directly from its arguments.
 */
package com.tordaria.zabava.history.di;

import android.content.Context;

import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.content.EpgRepository;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.domain.history.HistoryRepository;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.history.presenter.HistoryPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

public class HistoryModule {
    /**
     * Combines the channel, movie and Epg sources into one repository, in that argument order.
     */
    HistoryRepository provideHistoryInteractor(ChannelStore channelRepository, MovieRepository movieRepository, EpgRepository epgRepository) {
        return new HistoryRepository(channelRepository, movieRepository, epgRepository);
    }

    /**
     * Forwards all six arguments unchanged to the presenter constructor.
     */
    HistoryPresenter provideHistoryPresenter(Context context, DataLoader loader, HistoryRepository interactor, ThreadSwitcher apiService,
                                             AppPreferences syncManager, AppRouter resource) {
        return new HistoryPresenter(context, loader, interactor, apiService, syncManager, resource);
    }

}
