/*
 * Keeps a bounded in-memory log of API calls, where each record's byte size counts against
 * maxSize. Each new record is pushed to PublishSubject subscribers before the buffer is trimmed.
 * Trimming drops the oldest non-priority records first and cuts into priority records only when
 * nothing else is left. The public mutators and getRecords are synchronized, so addRecord and trim
 * run only under that lock.
 */
package com.tordaria.zabava.logging;

import java.util.LinkedList;

import rx.subjects.PublishSubject;

public class ApiLogBuffer {
    private final LinkedList<LogApiRecord> records = new LinkedList<>();
    private int maxSize;
    private int currentSize = 0;

    private PublishSubject<LogApiRecord> subject;

    public ApiLogBuffer(int maxSize) {
        this.maxSize = maxSize;
        subject = PublishSubject.create();
    }

    private void addRecord(LogApiRecord record) {
        currentSize += record.getSize();
        records.add(record);
        // Subscribers see every record, even one that trim drops right after.
        subject.onNext(record);
        trim();
    }

    private void trim() {
        int index = 0;
        // index skips past priority records; removing a non-priority record shifts the next one
        // into the same index, so index stays put. Example: max 100 with P(40), N(50), N(30) and a
        // new N(20) gives 140. Index moves past P, then N(50) is removed, leaving 90.
        while (currentSize > maxSize) {
            LogApiRecord record = records.get(index);
            if (!record.isPriority()) {
                currentSize -= record.getSize();
                records.remove(record);
            } else {
                index++;
                if (index == records.size()) {
                    // only priority records are left: drop the older half of them
                    for (int i = 0; i <= index / 2; i++) {
                        currentSize -= records.get(0).getSize();
                        records.remove(0);
                    }
                    index = 0;
                }
            }
        }
    }

    public synchronized LinkedList<LogApiRecord> getRecords() {
        // Returns a copy, so callers can iterate while other threads add records.
        return new LinkedList<>(records);
    }

    /**
     * Keeps only the newest size records and recomputes currentSize from them. A negative size, or
     * one at least the record count, leaves the buffer unchanged, and priority flags are ignored
     * here.
     */
    public synchronized void trimTo(int size) {
        if (size == 0) {
            records.clear();
            currentSize = 0;
        } else if (records.size() > size && size > 0) {
            records.subList(0, records.size() - size).clear();
            currentSize = 0;
            for (LogApiRecord record : records) {
                currentSize += record.getSize();
            }
        }
    }

    public synchronized void addLog(String url, int code, String json, boolean priority) {
        addRecord(new LogApiRecord(url, code, json, priority));
    }

    public synchronized void clear() {
        trimTo(0);
    }

    public PublishSubject<LogApiRecord> getSubject() {
        return subject;
    }
}
