/*
 * Builds the watch-history stream. combineLatest waits until channels, watched movies and
 * last-watched EPG records have each emitted once. After that, every emission from any of them
 * creates a new HistoryListBuilder from the latest three lists. flatMap turns each builder into a
 * fromCallable Observable that emits the sorted list.
 */
package com.tordaria.zabava.domain.history;

import com.taltaria.quadenex.database.model.Channel2;
import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.content.EpgRepository;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.cache2.TimedLink;
import com.tordaria.zabava.cache2.TimedRecord;

import java.util.List;

import rx.Observable;

public class HistoryRepository {
    private ChannelStore channelRepository;
    private MovieRepository settings;

    private EpgRepository epgRepository;

    public HistoryRepository(ChannelStore channelRepository, MovieRepository settings, EpgRepository epgRepository) {
        this.channelRepository = channelRepository;
        this.settings = settings;
        this.epgRepository = epgRepository;
    }

    final HistoryListBuilder createBuilder(List<Channel2> allChannels,
                                           List<TimedLink> links,
                                           List<TimedRecord> epgItems) {
        return new HistoryListBuilder(allChannels, links, epgItems);
    }

    /**
     * Defers buildItems until subscription. No scheduler is set here, so the build runs on the
     * thread that subscribes.
     */
    static Observable<List<HistoryItem>> toObservable(HistoryListBuilder builder) {
        return Observable.fromCallable(BuildHistoryCallable.create(builder));
    }

    /**
     * flatMap does not cancel earlier builds. Because each fromCallable completes synchronously
     * when subscribed, results still come out in the order of the combined emissions.
     */
    public Observable<List<HistoryItem>> getHistory() {
        return Observable.combineLatest(
                channelRepository.observeChannels(),
                settings.observeWatchHistory(),
                epgRepository.observeLastWatched(),
                CombineHistoryFunc.create(this)
        ).flatMap(BuildHistoryFunc.getInstance());
    }
}
