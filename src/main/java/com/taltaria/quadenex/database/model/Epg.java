/*
 * Models one programme-guide entry, built from a cursor row or from ContentValues. Start and
 * finish are kept as Date values in milliseconds, while the seconds-based setters multiply by 1000
 * and the seconds getters divide by 1000. The EpgType chosen at construction shapes behaviour: the
 * batch length and time accessors require BATCH and throw otherwise, BATCH also makes isBatchLive
 * use the batch end date, and SHORT makes isLive ignore visibleLength. An optional visibleLength
 * in seconds, with -1 meaning unset, takes precedence over the finish date in getLength, isLive
 * and getFinishSeconds. Equality and hashing rest on the start second alone.
 */
package com.taltaria.quadenex.database.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.taltaria.quadenex.util.FormatUtils;
import com.taltaria.quadenex.util.ProfileSessionHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

public class Epg extends Entity implements Serializable {

    /**
     * Defaults to NORMAL through the no-argument constructor; setType can change it later, which
     * changes what the batch accessors and the liveness checks do.
     */
    private EpgType type;

    private long serverId;
    private String name;

    private Date startDate;
    private Date finishDate;

    private long channelId;
    private String channelName;

    private String logo;
    private long genreId;
    private String genreName;
    private String description;
    private int ageLevel;

    private boolean visible;
    /**
     * Read only by fromCursor; fromContentValues leaves it 0.
     */
    private long epgInsertedTime;

    /**
     * Measured in seconds; -1 is the sentinel for unset, and getVisibleLength reports that
     * sentinel as 0.
     */
    private long visibleLength = -1;

    // these fields are for BATCH stubs only
    private int batchLength;
    /**
     * The batchLength and batchTime accessors go through checkBatchType, but setBatchEndTime
     * writes batchEndDate without that check.
     */
    private long batchTime;
    private Date batchEndDate;

    public Epg() {
        this.type = EpgType.NORMAL;
    }

    public Epg(EpgType type) {
        this.type = type;
    }

    /**
     * Guards the batch accessors: any type other than BATCH makes them throw
     * UnsupportedOperationException.
     */
    private void checkBatchType() {
        if (type != EpgType.BATCH) {
            throw new UnsupportedOperationException("Epg type should be set to BATCH to use this method");
        }
    }

    /**
     * The id field belongs to Entity, which is not Serializable, so default serialization skips
     * it; it is written after the default fields as a boxed Long.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(id);
    }

    /**
     * Must read in the same order writeObject wrote: the default fields first, then the boxed id,
     * which is unboxed into Entity's field.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        id = (Long) in.readObject();
    }

    /**
     * Takes dates in milliseconds. fdate is the only optional key: when it is absent finishDate
     * stays null. The other numeric keys are unboxed directly, so they must be present. Neither id
     * nor epgInsertedTime is set here.
     */
    public static Epg fromContentValues(ContentValues values) {
        Epg epg = new Epg();
        epg.serverId = values.getAsLong(Epg.Columns.SERVER_ID);
        epg.channelId = values.getAsLong(Epg.Columns.CHANNEL_ID);
        epg.name = values.getAsString(Epg.Columns.NAME);
        epg.startDate = new Date(values.getAsLong(Epg.Columns.STARTDATE));
        epg.finishDate = values.getAsLong(Epg.Columns.FINISHDATE) != null ? new Date(values.getAsLong(Epg.Columns.FINISHDATE)) : null;
        epg.logo = values.getAsString(Epg.Columns.LOGO);
        epg.genreId = values.getAsLong(Epg.Columns.GENRE_ID);
        epg.description = values.getAsString(Epg.Columns.DESCRIPTION);
        epg.ageLevel = values.getAsInteger(Epg.Columns.AGE_LEVEL);
        return epg;
    }

    /**
     * Unlike fromContentValues, this always creates a finishDate, from the stored milliseconds.
     */
    public static Epg fromCursor(Cursor cursor) {
        Epg epg = new Epg();
        epg.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        epg.serverId = cursor.getLong(cursor.getColumnIndex(Columns.SERVER_ID));
        epg.channelId = cursor.getLong(cursor.getColumnIndex(Columns.CHANNEL_ID));
        epg.name = cursor.getString(cursor.getColumnIndex(Columns.NAME));
        epg.startDate = new Date(cursor.getLong(cursor.getColumnIndex(Columns.STARTDATE)));
        epg.finishDate = new Date(cursor.getLong(cursor.getColumnIndex(Columns.FINISHDATE)));
        epg.logo = cursor.getString(cursor.getColumnIndex(Columns.LOGO));
        epg.genreId = cursor.getLong(cursor.getColumnIndex(Columns.GENRE_ID));
        epg.description = cursor.getString(cursor.getColumnIndex(Columns.DESCRIPTION));
        epg.ageLevel = cursor.getInt(cursor.getColumnIndex(Columns.AGE_LEVEL));
        epg.epgInsertedTime = cursor.getLong(cursor.getColumnIndex(Columns.EPG_INSERTED_TIME));
        return epg;
    }

    public long getServerId() {
        return serverId;
    }

    public void setBatchLength(int batchLength) {
        checkBatchType();
        this.batchLength = batchLength;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setType(EpgType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public void setGenreId(long genreId) {
        this.genreId = genreId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Passes logo to the helper even when it is null, unlike Channel2, which checks for null
     * first.
     */
    public String getLogoUrl() {
        return ProfileSessionHelper.getImageUrl(logo);
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public String getLogo() {
        return logo;
    }

    public void setVisibleLength(long epgLength) {
        this.visibleLength = epgLength;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFormattedStartDate() {
        return FormatUtils.formatHourMinute(startDate);
    }

    /**
     * Takes seconds and stores milliseconds; for example, 3600 becomes a Date at 3,600,000 ms.
     */
    public void setStartTime(long syncTime) {
        this.startDate = new Date(syncTime * 1000);
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Compares start seconds only, so two entries on different channels that start at the same
     * second count as equal.
     */
    @Override
    public boolean equals(Object o) {
        Epg epg = (Epg) o;
        return (epg.getStartSeconds() == this.getStartSeconds());
    }

    public String getGenreName() {
        return this.genreName;
    }

    public void setFinishTime(long syncTime) {
        this.finishDate = new Date(syncTime * 1000);
    }

    public long getGenreId() {
        return this.genreId;
    }

    public void setBatchEndTime(long endTime) {
        this.batchEndDate = new Date(endTime * 1000);
    }

    public int getAgeLevel() {
        return this.ageLevel;
    }

    public void setBatchTime(long batchTime) {
        checkBatchType();
        this.batchTime = batchTime;
    }

    /**
     * Truncates the start second to an int, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) getStartSeconds();
    }

    public String getDescription() {
        return this.description;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public long getEpgInsertedTime() {
        return this.epgInsertedTime;
    }

    /**
     * Prefers the dates over visibleLength. For example, with a start of 0 ms and a finish of
     * 1,800,000 ms the result is 1800, even if visibleLength is 600.
     */
    public long getVisibleLength() {
        if (finishDate != null && startDate != null) {
            return (finishDate.getTime() - startDate.getTime()) / 1000;
        }

        return visibleLength == -1 ? 0 : visibleLength;
    }

    /**
     * Uses the opposite priority to getVisibleLength: with visibleLength 600 and the same
     * 1800-second dates this returns 600, and it falls back to the dates only when visibleLength
     * is -1.
     */
    public long getLength() {
        long length = 0;
        if (visibleLength != -1) {
            length = visibleLength;
        } else if (finishDate != null && startDate != null) {
            length = (finishDate.getTime() - startDate.getTime()) / 1000;
        } else {
            length = 0;
        }
        return length;
    }

    /**
     * Uses the dates only; if either date is missing it returns 0 and ignores visibleLength.
     */
    public long getDuration() {
        if (finishDate != null && startDate != null) {
            return ((finishDate.getTime() - startDate.getTime()) / 1000);
        }
        return 0;
    }

    /**
     * Both bounds are strict. Both dates must be set even when visibleLength decides the end;
     * otherwise the entry is never live.
     */
    public boolean isLive() {

        long nowTime = System.currentTimeMillis();
        boolean isLive = false;

        if (startDate == null || finishDate == null) {
            return isLive;
        }

        // For example, a NORMAL entry that started 300 s ago with visibleLength 600 stays live for
        // another 300 s, whatever its finish date says.
        if (visibleLength != -1 && type != EpgType.SHORT) {
            // the visible length decides where the programme ends
            if (startDate.getTime() < nowTime && nowTime < startDate.getTime() + visibleLength * 1000) {
                isLive = true;
            }
        } else {
            // SHORT epgs and those without a visible length use the finish date
            if (startDate.getTime() < nowTime && nowTime < finishDate.getTime()) {
                isLive = true;
            }
        }

        return isLive;
    }

    /**
     * Requires startDate to be set, plus batchEndDate for the BATCH type or finishDate for any
     * other type. It starts from true and turns false outside the open interval between start and
     * end.
     */
    public boolean isBatchLive() {
        boolean isLive = true;
        long nowTime = System.currentTimeMillis();

        if (type == EpgType.BATCH) {
            if (startDate.getTime() >= nowTime || nowTime >= batchEndDate.getTime()) {
                isLive = false;
            }
        } else {
            if (startDate.getTime() >= nowTime || nowTime >= finishDate.getTime()) {
                isLive = false;
            }
        }

        return isLive;
    }

    /**
     * Requires startDate to be set; an entry starting at exactly the current millisecond is not
     * upcoming.
     */
    public boolean isUpcoming() {
        return getStartDate().getTime() > System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "Epg{" +
                "name='" + name + '\'' +
                ", serverId='" + serverId + '\'' +
                ", sdate=" + startDate +
                ", fdate=" + finishDate +
                ", cLogo='" + logo + '\'' +
                ", genreId=" + genreId +
                ", genreName='" + genreName + '\'' +
                ", visibleLength=" + visibleLength +
                ", type=" + type +
                '}';
    }

    /**
     * Integer division drops milliseconds, so 1,999 ms gives 1; a missing start date gives 0.
     */
    public long getStartSeconds() {
        return startDate == null ? 0 : startDate.getTime() / 1000;
    }

    /**
     * With visibleLength set, the result is the start plus that length; for example, 3600 plus 600
     * gives 4200. Otherwise it divides finishDate, which must then be non-null.
     */
    public long getFinishSeconds() {
        return visibleLength != -1 ? getStartSeconds() + visibleLength : finishDate.getTime() / 1000;
    }

    /**
     * Within this class only BATCH and SHORT change behaviour; NORMAL, STUB and INVISIBLE_STUB
     * follow the default paths.
     */
    public enum EpgType {
        NORMAL,
        STUB,
        INVISIBLE_STUB,
        SHORT,
        BATCH
    }

    public EpgType getType() {
        return this.type;
    }

    public int getBatchLength() {
        checkBatchType();
        return this.batchLength;
    }

    public long getBatchTime() {
        checkBatchType();
        return this.batchTime;
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Keys shared by fromCursor and fromContentValues, so renaming one changes both reads.
     */
    @Deprecated
    public static interface Columns {
        String SERVER_ID = "server_id";
        String CHANNEL_ID = "channel_id";
        String NAME = "name";
        String STARTDATE = "sdate";
        String FINISHDATE = "fdate";
        String LOGO = "clogo";
        String GENRE_ID = "genre_id";
        String DESCRIPTION = "desc";
        String AGE_LEVEL = "age_level";
        String EPG_INSERTED_TIME = "epg_inserted_time";
    }
}
