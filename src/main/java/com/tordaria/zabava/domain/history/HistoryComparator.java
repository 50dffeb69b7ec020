/*
 * A singleton raw Comparator that orders HistoryItem objects newest first by delegating to
 * HistoryListBuilder.compareByTimestampDesc.
 */
package com.tordaria.zabava.domain.history;

import java.util.Comparator;

final class HistoryComparator implements Comparator {
    private static final HistoryComparator INSTANCE = new HistoryComparator();

    private HistoryComparator() {

    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return HistoryListBuilder.compareByTimestampDesc((HistoryItem) lhs, (HistoryItem) rhs);
    }
}
