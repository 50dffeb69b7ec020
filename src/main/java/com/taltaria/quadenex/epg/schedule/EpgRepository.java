/*
 * Read-side contract for schedule data: channel lookup by index and count, programs per channel,
 * readiness and cache checks, and prefetching of given dates.
 */
package com.taltaria.quadenex.epg.schedule;

import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;

import java.util.Date;
import java.util.List;

/**
 * Interface for schedule loader
 */
public interface EpgRepository {
    void prefetch(long channelId, List<Date> at);
    Date getDate();
    List<Epg> getPrograms(long channelId);
    Channel2 getChannel(int index);
    int getChannelCount();
    boolean isCached(long channelId, List<Date> at);
    boolean isReady();
}
