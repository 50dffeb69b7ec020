/*
 * A serializable record of one reminder: program id, channel id, and the start time kept as
 * formatted text. ReminderManager builds it from an Epg through fromEntity, and ReminderParser
 * fills it through the setters when reading a stored list. equals decides whether a reminder is
 * already in a list.
 */
package com.tordaria.zabava.reminder;

import com.taltaria.quadenex.database.model.Epg;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Reminder implements Serializable {

    private long programId;

    private long channelId;

    /**
     * Text in the "MM/dd/yyyy HH:mm:ss" form when built by fromEntity, or any sdate text when
     * parsed. It is compared as a string, never parsed back to a date.
     */
    private String startDate;

    /**
     * Used by ReminderParser, which sets each field afterwards.
     */
    public Reminder() {}

    public Reminder(long programId, long channelId, String startDate) {
        this.programId = programId;
        this.channelId = channelId;
        this.startDate = startDate;
    }

    /**
     * Uses the default locale, so the text depends on device settings. A reminder stored under
     * another locale may then not equal a fresh one for the same program.
     */
    public static Reminder fromEntity(Epg epg){
        final SimpleDateFormat format =
                new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());

        return new Reminder(
                epg.getServerId(),
                epg.getChannelId(),
                format.format(epg.getStartDate()));
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public void setStartDate(String sdate) {
        startDate = sdate;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Used by ArrayList.contains and remove in ReminderManager. Program id, channel id and start
     * text must all match. A reminder whose start text is empty equals only itself, so it can
     * never be toggled off by a newly built copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof Reminder)) {
            return false;
        } else {
            Reminder epg = (Reminder) o;
            if (channelId != epg.channelId || programId != epg.programId) {
                return false;
            } else {
                if (!startDate.equals("")) {
                    return startDate.equals(epg.startDate);
                }
                return false;
            }
        }
    }

    @Override
    public String toString() {
        return "Reminder{" +
                "programId=" + programId +
                ", channelId=" + channelId +
                ", sDate='" + startDate + '\'' +
                '}';
    }
}
