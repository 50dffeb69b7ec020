/*
 * Converts guide data between the API response, ContentValues rows and Epg models, and enriches or
 * trims Epg lists for the repository's Rx chains. The list methods change the programs in place
 * and return the same list, so they can be chained with map.
 */
package com.tordaria.zabava.epg;

import android.content.ContentValues;

import com.taltaria.quadenex.api.responses.EpgResponse;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.util.EpgTimeline;
import com.tordaria.zabava.reminder.ReminderParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;

public class EpgMapper {

    private final com.tordaria.zabava.content.EpgRepository localDataSource;
    private final ReminderParser resolver;

    public EpgMapper(com.tordaria.zabava.content.EpgRepository localDataSource, ReminderParser resolver) {
        this.localDataSource = localDataSource;
        this.resolver = resolver;
    }

    List<Epg> attachResolved(List<Epg> programs) {
        for (Epg program : programs) {
            // Channels are fetched from the local repository again for each program, and the
            // resolver's answer decides whether that program is marked visible.
            program.setVisible(resolver.containsReminder(program, localDataSource.getChannels()));
        }
        return programs;
    }

    Observable<List<ContentValues>> toContentValues(EpgResponse response) {
        List<ContentValues> entries = new ArrayList<>();
        // Reads response.data with no null check; the repository drops responses with null or
        // empty data before this runs.
        for (int i = 0; i < response.data.length; i++) {
            entries.add(response.data[i].getEpgContentValues());
        }
        return Observable.just(entries);
    }

    Observable<List<Epg>> toPrograms(List<ContentValues> entries) {
        List<Epg> programs = new ArrayList<>();
        for (ContentValues values : entries) {
            programs.add(Epg.fromContentValues(values));
        }
        return Observable.just(programs);
    }

    List<Epg> keepRecent(List<Epg> programs) {
        Calendar today = Calendar.getInstance();
        List<Epg> recent = new ArrayList<>();
        for (int i = 0; i < programs.size(); i++) {
            // A program starting in the future gives a negative age and is kept, while one that
            // started four days ago exceeds THREE_DAYS_MILLIS and is dropped.
            long age = today.getTime().getTime() - programs.get(i).getStartDate().getTime();
            if (age < EpgTimeline.THREE_DAYS_MILLIS) {
                recent.add(programs.get(i));
            }
        }
        return recent;
    }

    List<Epg> applyDetails(List<Epg> programs) {
        for (Epg program : programs) {
            program.setGenreName(localDataSource.getGenreName(program.getGenreId()));
        }
        return programs;
    }
}
