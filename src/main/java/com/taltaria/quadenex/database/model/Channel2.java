/*
 * Represents a TV channel row read from a cursor in one of two shapes. fromCursor reads the
 * channel table's columns, and fromPackageCursor reads a row that also carries a package server
 * id. Identity is the server id: equals and hashCode both use only serverId, so two separate loads
 * of the same channel match in sets and lists. Logo URLs are resolved through
 * ProfileSessionHelper, which tries logo first and then logo2. Subject, timeshift and selection
 * are not read from any cursor; the caller sets them through their setters.
 */
package com.taltaria.quadenex.database.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.taltaria.quadenex.api.responses.content.ChannelUrl;
import com.taltaria.quadenex.api.responses.content.ContentValuesParser;
import com.taltaria.quadenex.util.ProfileSessionHelper;

import app.log.Logger;

import java.io.Serializable;
import java.util.List;

public class Channel2 extends Entity implements ContentValuesParser, Serializable {

    /**
     * Neither factory fills urls; it stays null until the caller assigns it.
     */
    public List<ChannelUrl> urls;
    /**
     * Filled only by fromPackageCursor, from the package_server_id column; fromCursor leaves it 0.
     */
    public long packageId;
    public boolean selected;
    private String subject;
    private long serverId;
    private String name;
    private String logo;
    private String logo2;
    private int number;
    /**
     * Neither factory reads version, desc, url, pipUrl or the crypted flags, so those fields stay
     * at their defaults after loading from a cursor.
     */
    private long version;
    private String desc;
    private String url;
    private String pipUrl;
    private boolean crypted;
    private String ottUrl;
    private int ottDvr;
    private boolean ottEncrypted;
    private boolean dvrCrypted;

    /**
     * Set only through setTimeshift; neither factory reads it.
     */
    private long timeshift;

    /**
     * The _ID column is optional here: when getColumnIndex returns -1 the id stays 0. Every other
     * column named in Columns must be present.
     */
    public static Channel2 fromCursor(Cursor cursor) {

        Channel2 channel = new Channel2();

        int idColumnIndex = cursor.getColumnIndex(BaseColumns._ID);
        if (idColumnIndex != -1) {
            channel.id = cursor.getLong(idColumnIndex);
        }

        channel.serverId = cursor.getLong(cursor.getColumnIndex(Columns.SERVER_ID));
        channel.name = cursor.getString(cursor.getColumnIndex(Columns.NAME));
        channel.logo = cursor.getString(cursor.getColumnIndex(Columns.LOGO));
        channel.logo2 = cursor.getString(cursor.getColumnIndex(Columns.LOGO2));
        channel.number = cursor.getInt(cursor.getColumnIndex(Columns.NUM));
        channel.ottUrl = cursor.getString(cursor.getColumnIndex(Columns.OTT_URL));
        channel.selected = false;

        channel.ottDvr = cursor.getInt(cursor.getColumnIndex(Columns.OTT_DVR));

        return channel;
    }

    /**
     * For rows that join a channel to a package: this factory needs _ID and package_server_id,
     * reads only a subset of the channel columns, and leaves number, logo2 and ottUrl at their
     * defaults.
     */
    public static Channel2 fromPackageCursor(Cursor cursor) {
        Channel2 channel = new Channel2();

        channel.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        channel.serverId = cursor.getLong(cursor.getColumnIndex(Columns.SERVER_ID));
        channel.name = cursor.getString(cursor.getColumnIndex(Columns.NAME));
        channel.logo = cursor.getString(cursor.getColumnIndex(Columns.LOGO));
        channel.ottDvr = cursor.getInt(cursor.getColumnIndex(Columns.OTT_DVR));
        channel.packageId = cursor.getLong(cursor.getColumnIndex("package_server_id"));

        return channel;
    }

    public long getServerId() {
        return serverId;
    }

    public void setTimeshift(long timeshift) {
        this.timeshift = timeshift;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Prefers logo and falls back to logo2 only when logo is null. For example, logo null and
     * logo2 "a.png" resolves "a.png"; if both are null the result is null, without calling the
     * helper.
     */
    public String getLogoUrl() {
        if (logo == null) {
            return logo2 == null ? null : ProfileSessionHelper.getImageUrl(logo2);
        } else {
            return ProfileSessionHelper.getImageUrl(logo);
        }
    }

    public int getNumber() {
        return number;
    }

    public String getOttUrl() {
        return ottUrl;
    }

    public boolean isCrypted() {
        return crypted;
    }


    /**
     * Two channels are equal when their serverId values match, whatever their local id or name.
     * Any other kind of object falls through to Entity, which does not override equals.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof Channel2) {
            return ((Channel2) object).serverId == this.serverId;
        } else {
            return super.equals(object);
        }
    }

    public boolean isOttEncrypted() {
        return ottEncrypted;
    }

    /**
     * Folds the 64-bit serverId into an int by XOR-ing its high and low halves, matching equals.
     * For example, 5 hashes to 5, and 4294967297 (high half 1, low half 1) hashes to 0.
     */
    @Override
    public int hashCode() {
        return (int) (serverId ^ (serverId >>> 32));
    }

    public boolean isDvrCrypted() {
        return dvrCrypted;
    }

    /**
     * Only a stored value of exactly 1 counts as true; 0 or any other number gives false.
     */
    public boolean isOttDvr() {
        return ottDvr == 1;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * When subject has not been set, this logs a debug note and still returns null.
     */
    public String getSubject() {
        if (subject == null) {
            Logger.d("Subject field not always automagically merged from database, you should initialize it manually!");
        }

        return this.subject;
    }

    public long getTimeshift() {
        return timeshift;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "version=" + version +
                ", bcid=" + serverId +
                ", bcname='" + name + '\'' +
                ", bcdesc='" + desc + '\'' +
                ", url='" + url + '\'' +
                ", pipUrl='" + pipUrl + '\'' +
                ", isCrypted=" + crypted +
                ", smlOttURL='" + ottUrl + '\'' +
                ", ottDvr=" + ottDvr +
                ", urls=" + urls +
                ", isOttEncrypted=" + ottEncrypted +
                ", isDvrCrypted=" + dvrCrypted +
                ", packageId=" + packageId +
                '}';
    }

    /**
     * Returns a new, empty ContentValues; it puts no channel fields.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        return values;
    }

    /**
     * These names are what the factories pass to getColumnIndex, so they must match the cursor's
     * column names exactly; SERVER_ID maps to bcid, not server_id.
     */
    @Deprecated
    public static interface Columns {

        public static final String SERVER_ID = "bcid";
        public static final String NUM = "num";
        public static final String NAME = "bcname";
        public static final String LOGO = "logo";
        public static final String LOGO2 = "logo2";
        public static final String OTT_URL = "ottURL";
        public static final String OTT_DVR = "ottDvr";
    }
}
