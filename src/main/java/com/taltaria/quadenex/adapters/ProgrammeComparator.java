/*
 * Stateless singleton raw Comparator that casts both arguments to Epg and orders them by start
 * date through ProgrammeAdapter.compareByStartTime.
 */
package com.taltaria.quadenex.adapters;

import com.taltaria.quadenex.database.model.Epg;

import java.util.Comparator;

final class ProgrammeComparator implements Comparator {
    private static final ProgrammeComparator instance = new ProgrammeComparator();

    private ProgrammeComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object object, Object object2) {
        return ProgrammeAdapter.compareByStartTime((Epg) object, (Epg) object2);
    }
}
