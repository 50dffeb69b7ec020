/*
 * Reads and maintains the programme guide held behind a ContentResolver: programs for a channel
 * and day, the program at a given moment, recently watched programs, and genre names with an
 * in-memory cache. The query methods are package-private and reached through Callables wrapped by
 * Observable.fromCallable, so each one runs on subscription. insertPrograms adds rows in bulk, and
 * deleteExpiredPrograms removes rows inserted more than cacheDuration ago. Guide times are
 * compared in milliseconds, while day starts and action values arrive in seconds, hence the
 * multiplications by 1000.
 */
package com.tordaria.zabava.content;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.taltaria.quadenex.database.contract.EpgUri;
import com.taltaria.quadenex.database.contract.ProgramGenreUri;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.database.model.GenreEntry;
import com.taltaria.quadenex.database.model.ProfileAction;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.EpgTimeline;
import com.tordaria.zabava.cache2.TimedRecord;
import com.tordaria.zabava.reminder.Reminder;
import logging.core.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class EpgRepository {
    /**
     * One hour in milliseconds: the age after which deleteExpiredPrograms removes inserted rows.
     */
    public static final long cacheDuration = TimeUnit.HOURS.toMillis(1);
    /**
     * Maps genre id to title and is filled lazily by loadGenreName. Ids with no row are never
     * stored, so each lookup queries them again.
     */
    private Map<Long, String> genreNames = new HashMap<>();
    private ContentResolver resolver;
    private AppPreferences preferences;
    private PreferenceStorage channelStore;

    public EpgRepository(ContentResolver resolver, AppPreferences preferences, PreferenceStorage channelStore) {
        this.resolver = resolver;
        this.preferences = preferences;
        this.channelStore = channelStore;
    }

    List loadPrograms(Date date, long channelId) throws Exception {
        // Day bounds in milliseconds. EpgTimeline gives the day start in seconds, so both ends are
        // scaled by 1000, forming the range from start inclusive to end exclusive.
        long start = EpgTimeline.getDayStartSeconds(date) * 1000L;
        long end = start + EpgTimeline.SECONDS_PER_DAY * 1000L;
        List list = new ArrayList();
        // A program matches if it starts within the day or ends within it, so one that began
        // before midnight and ends after it is included. Rows come in start order. channelId is
        // passed as a bind argument, while the bounds are concatenated in as numbers.
        Cursor cursor = resolver.query(EpgUri.uri, null,
                "channel_id = ? and (sdate >= " + start + " and sdate < "
                        + end + " or fdate > "
                        + start + " and fdate <= "
                        + end + " )",

                new String[]{String.valueOf(channelId)},
                "sdate asc");

        // A null cursor or no rows gives an empty list. The cursor is closed below whether or not
        // rows were read.
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                list.add(Epg.fromCursor(cursor));
                cursor.moveToNext();
            }
            Logger.log("from db count = %d", list.size());
        }
        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    Epg loadProgram(ProfileAction action) throws Exception {
        Cursor cursor;
        Epg epg = null;

        // Looks for a program with sdate <= t <= fdate, where action.key is the channel id and t
        // is action.value scaled from seconds to milliseconds. For example, a value of 1700000000
        // gives t = 1700000000000. No sort order is given, so when programs overlap the provider's
        // first row is taken.
        cursor = resolver.query(EpgUri.uri, null,
                "channel_id = ? and sdate <= ? and fdate >= ? ",
                new String[]{String.valueOf(action.key),
                        String.valueOf(action.value * 1000L),
                        String.valueOf(action.value * 1000L)},
                null);

        // Returns null when the cursor is null or no program covers the moment.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                epg = Epg.fromCursor(cursor);
            }
            cursor.close();
        }

        return epg;
    }

    private String loadGenreName(long genreId) {
        String name;
        Cursor cursor;
        name = "";

        // Only the first matching row is read. When there is none, the result is the empty string
        // and the map is left unchanged.
        cursor = resolver.query(
                ProgramGenreUri.uri, ProgramGenreUri.ProgramGenreColumns.projection,
                "genre_id = " + genreId,
                null, null);

        if (cursor != null && cursor.moveToFirst()) {
            GenreEntry genreEntry = GenreEntry.fromCursor(cursor);
            name = genreEntry.getTitle();
            genreNames.put(
                    genreEntry.getGenreId(),
                    genreEntry.getTitle());
        }
        if (cursor != null) {
            cursor.close();
        }

        return name;
    }

    final List loadLastWatched() throws Exception {
        // History older than the stored clear time is excluded. With no stored value the cutoff is
        // 0, so all history counts.
        long date = preferences.getLong("CLEAR_HISTORY_TIME", 0L);
        List list;
        Cursor cursor;
        list = new ArrayList();

        // Selects every guide column plus pos_date, the latest dt for the channel in
        // media_position. Channels must have CHANNEL-type entries newer than the cutoff. For each
        // channel, only the program spanning its latest saved position is kept: that position's
        // value is scaled by 1000, and the program needs sdate <= position < fdate. Results come
        // newest-watched first.
        cursor = resolver.query(
                EpgUri.uri,
                new String[]{"*", "(select max(dt) from media_position where key = channel_id) as pos_date"},
                "channel_id in (select distinct(key) from media_position" +
                        " where pos_date > " + String.valueOf(date) + " and type = ? " +
                        " order by dt desc " +
                        " ) " +
                        " and sdate <= " +
                        " (select value * 1000 from media_position where key = channel_id and dt =" +
                        " (select max(dt) from media_position where key = channel_id))" +
                        " and fdate > " +
                        " (select value * 1000 from media_position where key = channel_id and dt =" +
                        " (select max(dt) from media_position where key = channel_id))",
                new String[]{"CHANNEL"},
                "pos_date desc");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each program is paired with its pos_date, so callers get the time it was last
                // watched.
                list.add(new TimedRecord(
                        Epg.fromCursor(cursor),
                        cursor.getLong(cursor.getColumnIndex("pos_date"))));
            }
            cursor.close();
        }

        return list;
    }

    public String getGenreName(long genreId) {
        // A cache hit returns at once. A miss runs a query and fills the cache, but a genre with
        // no row returns the empty string after a fresh query each time.
        String s = genreNames.get(genreId);
        if (s == null) {
            s = loadGenreName(genreId);
        }

        return s;
    }

    public Observable<List<TimedRecord>> observeLastWatched() {
        return Observable.fromCallable(LastWatchedCallable.create(this));
    }

    public Observable<List<Epg>> observePrograms(long channelId, Date date) {
        return Observable.fromCallable(ProgramsByTimeCallable.create(this, date, channelId));
    }

    public Observable<Epg> observeProgram(ProfileAction action) {
        return Observable.fromCallable(CurrentProgramCallable.create(this, action));
    }

    public void insertPrograms(List<ContentValues> epgs) {
        // bulkInsert returns the number of inserted rows, which is only logged. The list is copied
        // into an array of the same size.
        Logger.log("inserted count = %d", resolver.bulkInsert(EpgUri.uri, epgs.toArray(new ContentValues[epgs.size()])));
    }

    public void deleteExpiredPrograms() {
        // For example, with the current time at 10:00, rows whose epg_inserted_time is before
        // 09:00 are deleted.
        long expireTime = System.currentTimeMillis() - cacheDuration;
        int rowsCount = resolver.delete(EpgUri.uri, "epg_inserted_time < " + expireTime, null);
        Logger.log("deleted rows count = %d", rowsCount);
    }

    public List<Reminder> getChannels() {
        // Returns the reminders kept in PreferenceStorage; the resolver is not involved.
        return channelStore.getReminders();
    }
}
