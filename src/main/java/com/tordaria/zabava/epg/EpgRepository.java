/*
 * Loads a channel's program guide for a date, using cached rows when they pass a freshness check
 * and otherwise the network API. loadAt concatenates the cache and network streams and keeps only
 * the first list that hasFreshEntries accepts, then adds reminder visibility and genre names
 * through EpgMapper. Network results get one insertion time, are written to local storage, and are
 * turned back into Epg objects. loadDays repeats this for each day offset, and loadCurrentProgram
 * reduces today's list to one program.
 */
package com.tordaria.zabava.epg;

import android.content.ContentValues;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.EpgResponse;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.util.EpgTimeline;
import com.tordaria.zabava.util.Clock;

import java.util.Date;
import java.util.List;

import rx.Observable;

public class EpgRepository {

    private final Clock timeProvider;
    private final com.tordaria.zabava.content.EpgRepository localDataSource;
    private final QuadenexApi apiService;
    private final EpgMapper mapper;

    public EpgRepository(com.tordaria.zabava.content.EpgRepository localDataSource, QuadenexApi apiService,
                         EpgMapper mapper, Clock timeProvider) {
        this.localDataSource = localDataSource;
        this.apiService = apiService;
        this.mapper = mapper;
        this.timeProvider = timeProvider;
    }

    public Observable<List<Epg>> loadDays(long channelId, Date date) {
        // flatMap merges the per-day streams, so day lists can arrive in any order, and keepRecent
        // trims each list.
        return Observable.from(EpgTimeline.DAY_OFFSETS)
                .flatMap(offset -> this.loadWithOffset(date, channelId, (Integer) offset))
                .map(mapper::keepRecent);
    }

    final Observable<List<Epg>> loadWithOffset(Date date, long channelId, Integer offset) {
        // Copies the date so the caller's Date is left unchanged; an offset of 1 moves the copy
        // forward by ONE_DAY_MILLIS.
        Date nextDay = new Date(date.getTime());
        nextDay.setTime(nextDay.getTime() + (offset * EpgTimeline.ONE_DAY_MILLIS));
        return loadAt(channelId, nextDay);
    }

    private static Boolean hasData(EpgResponse response) {
        return response.data != null && response.data.length > 0;
    }

    // Cached programs are usable only if there are at least three and none of the stamped ones is stale.
    private boolean hasFreshEntries(List<Epg> programs) {
        // The same check runs on network results, so a fetch with fewer than three programs makes
        // loadAt emit nothing.
        if (programs.size() < 3) {
            return false;
        }
        long now = timeProvider.currentTime();
        for (Epg program : programs) {
            // A zero insertion time counts as fresh, while a stamped program is stale once its
            // time plus cacheDuration is before now.
            boolean noTimestamp = (0 == program.getEpgInsertedTime());
            boolean fresh = program.getEpgInsertedTime() + com.tordaria.zabava.content.EpgRepository.cacheDuration >= now;
            if (!noTimestamp && !fresh) {
                return false;
            }
        }
        return true;
    }

    final List<ContentValues> stampInsertedTime(List<ContentValues> values) {
        // One time is read for the whole batch, so every row from a response ages together.
        long now = timeProvider.currentTime();
        for (ContentValues row : values) {
            row.put("epg_inserted_time", Long.valueOf(now));
        }
        return values;
    }

    private Observable<List<Epg>> fetchFromCache(long channelId, Date date) {
        return localDataSource.observePrograms(channelId, date);
    }

    private Observable<List<Epg>> fetchFromNetwork(long channelId, Date date) {
        // Empty responses are dropped before conversion, and rows are stamped before the insert so
        // the stored rows carry the time that hasFreshEntries reads later.
        return this.apiService.getEpgByDate(channelId, date).filter(EpgRepository::hasData).flatMap(mapper::toContentValues).map(this::stampInsertedTime).doOnNext(localDataSource::insertPrograms).flatMap(mapper::toPrograms);
    }

    public Observable<List<Epg>> load(long channelId) {
        return this.loadAt(channelId, new Date());
    }

    public Observable<List<Epg>> loadAt(long channelId, Date date) {
        return Observable.concat(this.fetchFromCache(channelId, date), this.fetchFromNetwork(channelId, date)).takeFirst(this::hasFreshEntries)
                .map(mapper::attachResolved).map(mapper::applyDetails);
    }

    // Prefers the live program, otherwise the last one that started before now.
    final Observable selectCurrentProgram(List programs) {
        long now = timeProvider.currentTime();
        Epg live = null;
        Epg latestStarted = null;
        for (Object candidate : programs) {
            Epg program = (Epg) candidate;
            if (program.isLive()) {
                live = program;
            }
            // Once a live program is found, later entries are skipped; otherwise latestStarted
            // ends as the last entry in list order whose start is before now.
            if (live != null || program.getStartDate().getTime() >= now) {
                continue;
            }
            latestStarted = program;
        }
        // With no live or already started program, this emits null.
        Epg current = live != null ? live : latestStarted;
        return Observable.just(current);
    }

    static Boolean isNotEmpty(List programs) {
        return Boolean.valueOf(!programs.isEmpty());
    }

    public Observable<Epg> loadCurrentProgram(long channelId) {
        return this.load(channelId).filter(EpgRepository::isNotEmpty)
                .flatMap(epgs -> selectCurrentProgram((List<Epg>) epgs));
    }
}
