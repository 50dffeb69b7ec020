package com.taltaria.quadenex.epg.schedule;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.util.EpgTimeline;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Loads schedule overview from remote server
 */
public class EpgInteractor implements Serializable {

    /** Cache of updated references */
    private Map<String,List<Epg>> programCache = new HashMap<>();
    /** Batched cache */
    private Map<Long,List<Epg>> batchedByChannel = new HashMap<>();

    /**
     * Dates and caches are serialized; the transient fields below must be rebuilt by initialize
     * after deserialization.
     */
    private Date fromDate;
    private Date toDate;

    // transient
    private transient EpgBatcher batcher;
    private transient boolean offlineMode;
    private transient LoadCallback listener;

    transient com.tordaria.zabava.epg.EpgRepository epgApi;

    /**
     * Keys of requests in flight; null until initialize, so loadPrograms must not run before it.
     */
    private transient List<String> pendingKeys;


    /**
     * Channel list
     */
    private List<Channel2> channels = new ArrayList<>();

    public Channel2 getChannel(int index) {
        return channels.get(index);
    }

    public List<Epg> getPrograms(long channelId) {
        List<Epg> empty = new ArrayList<>();
        // Returns the cached list itself, or a new empty list for an unknown channel.
        return batchedByChannel.containsKey(channelId) ? batchedByChannel.get(channelId) : empty;
    }

    /**
     * Builds unique key for specified channel and date
     *
     * @param channelId channel id
     * @param date      date
     * @return cache key
     */
    private String cacheKey(Long channelId, Date date) {
        // %tD formats month/day/year, so all times within one day map to the same key.
        return String.format(Locale.US, "%d-%tD", channelId, date);
    }

    /**
     * Loads overview of references for specified channel and date
     *
     * @param channelId channel id
     * @param date      programDate
     */

    public void loadPrograms(long channelId, Date date) {
        // load another date

        final String key = cacheKey(channelId, date);
        // A second request for the same channel and day is ignored while the first is pending.
        if (pendingKeys.contains(key)) return;
        pendingKeys.add(key);

        // Results pass through BatchLoadFunc, which batches and caches them, then reach
        // BatchStoreAction; errors go to LogErrorAction.
        epgApi.loadAt(channelId, date).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(BatchLoadFunc.create(this, channelId, date)).subscribe(BatchStoreAction.create(this, channelId, date), new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                pendingKeys.remove(key);
                LogErrorAction.getInstance().call(throwable);
            }
        });
    }


    /**
     * Caches loaded programs of a date and batches the whole period of the channel
     */
    List<Epg> batchAndCache(List<Epg> results, long channelId, Date date) {
        // In offline mode nothing is cached and an empty list is returned.
        if (offlineMode) return new ArrayList<>();

        programCache.put(cacheKey(channelId, date), results);

        List<Epg> programs = new ArrayList<>();
        Calendar ptr = Calendar.getInstance();
        ptr.setTime(fromDate);

        // construct sparse list of entire period
        while (EpgTimeline.diffInUnits(ptr.getTime(), toDate, TimeUnit.DAYS) >= 0) {
            List<Epg> short_term_channel = programCache.get(cacheKey(channelId, ptr.getTime()));
            if (short_term_channel != null)
                programs.addAll(short_term_channel);

            ptr.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The whole period of the channel is batched again on every loaded day.
        batchedByChannel.put(channelId, batcher.batchPrograms(programs));
        return batchedByChannel.get(channelId);
    }

    void handleLoaded(long channelId, Date date, List results) {
        storeResult(results, channelId, date);
    }



    /**
     * Store refrences in cache, calls callback
     *
     * @param results    programs list
     * @param channelId  channel id
     * @param date       programDate
     */
    private void storeResult(List<Epg> results, long channelId, Date date) {
        // remove duplicates!!! sometimes server returns rubbish
        for (int i = 0; i < results.size(); i++) {
            Epg item = results.get(i);
            for (int j = i + 1; j < results.size(); j++) {
                if (item.getStartDate().getTime() == results.get(j).getStartDate().getTime())
                    results.remove(j--);
            }
        }


        LoadCallback cb = listener;
        // getDate() is the day of the month, 1 to 31, not a timestamp.
        cb.onLoaded( channelId, date.getDate(), results);
        // The key is released only after the callback has run.
        pendingKeys.remove(cacheKey(channelId, date));
    }


    /**
     * Initialize loader
     */
    public void initialize( Date fromDate, Date toDate, LoadCallback listener) {
        // Sets epgApi through the injector.
        QuadenexApp.getInstance().getComponent().inject(this);

        this.fromDate = fromDate;
        this.toDate = toDate;

        this.listener = listener;

        // The batch window is fixed here; other dates need initialize to be called again.
        batcher = new EpgBatcher( fromDate, toDate, EpgTimeline.getDayStartSeconds(fromDate));

        pendingKeys = new ArrayList<>();
    }


    static void logLoadError(Throwable throwable) {
        timber.log.Timber.e(throwable, "EpgInteractor can't load data");
    }


    /**
     * Set channel list
     * @param input list of channels
     */
    public void setChannels(List<Channel2> input) {
        // Keeps the caller's list, so clear() also empties that list.
        channels = input;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public boolean isReady() {
        // Becomes false after clear(), since the channel list is emptied.
        return fromDate != null && toDate != null && channels.size() > 0;
    }

    /**
     * Checks whether data is cached at certain date
     * @param channelId channel id
     * @param at dates to check
     * @return true if data is cached
     */
    public boolean isCached(long channelId, List<Date> at) {
        // An empty date list counts as cached.
        for (Date date : at) {
            if (!programCache.containsKey(cacheKey(channelId, date)))
                return false;
        }

        return true;
    }

    public int getChannelCount() {
        return channels.size();
    }

    /**
     * Request caching of channel at specified times
     * @param channelId channel to cache
     * @param at date list to cache
     */
    public void prefetch(long channelId, List<Date> at) {
        for (Date date : at) {
            // Only uncached days are requested; loadPrograms also skips days already pending.
            if (!programCache.containsKey(cacheKey(channelId, date)))
                loadPrograms(channelId, date);
        }
    }

    /**
     * Clears loader state
     */
    public void clear() {
        channels.clear();
        programCache.clear();
        batchedByChannel.clear();
    }

        /**
         * Callback interface
         */
    public interface LoadCallback {
        void onLoaded(long channelId, long programDate, List<Epg> results);
    }
}
