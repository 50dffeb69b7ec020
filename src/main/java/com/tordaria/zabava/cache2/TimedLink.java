package com.tordaria.zabava.cache2;

import com.taltaria.quadenex.database.model.Movie2;

/**
 * A watched movie paired with the time it was last watched.
 */
public class TimedLink {
    private final Movie2 record;
    private final long timestamp;

    public TimedLink(Movie2 record, long timestamp) {
        this.record = record;
        this.timestamp = timestamp;
    }

    public Movie2 getRecord() {
        return record;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
