package com.tordaria.zabava.cache2;

import com.taltaria.quadenex.database.model.Epg;

/**
 * A watched programme paired with the time its channel was last watched.
 */
public class TimedRecord {
    private final Epg record;
    private final long timestamp;

    public TimedRecord(Epg record, long timestamp) {
        this.record = record;
        this.timestamp = timestamp;
    }

    public Epg getRecord() {
        return record;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
