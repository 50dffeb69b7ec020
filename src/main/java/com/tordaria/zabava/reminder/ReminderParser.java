/*
 * Converts between the reminder list's XML-like text form and Reminder objects with string
 * searches, not an XML parser. parseReminders decodes and case-normalizes the text, splits it into
 * program elements and reads the id, cid and sdate attributes. serializeReminders writes the same
 * element form and URL-encodes it. It also offers id extraction and membership checks used when
 * scheduling and displaying reminders.
 */
package com.tordaria.zabava.reminder;

import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.util.FormatUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ReminderParser {

    /**
     * %d is formatted with the root locale. Example: id 5, cid 7, sdate "x" gives <program
     * id="5" cid="7" sdate="x"/>.
     */
    private static String buildXmlItem(long epgId, long channelId, String startDate) {
        return String.format(Locale.ROOT,
                "<program id=\"%d\" cid=\"%d\" sdate=\"%s\"/>",
                epgId, channelId, startDate);
    }

    /**
     * Finds the first `attribute="` and returns the text up to the next quote. For `<program
     * id="5" cid="7" sdate="x"/>` and "id", fromIndex skips `id="` (2 + 2 characters) and "5" is
     * returned. A missing attribute or closing quote gives "".
     */
    private String extractAttribute(String item, String attribute) {
        String value = "";
        int pos = item.indexOf(attribute + "=\"");
        if (pos != -1) {
            int fromIndex = pos + attribute.length() + 2;
            int end = item.indexOf('\"', fromIndex);
            if (end != -1) {
                try {
                    value = item.substring(fromIndex, end);
                } catch (Exception e) {
                    Timber.d(e, " error while getting reminder value - %s", item);
                }
            }
        }
        return value;
    }

    private ArrayList<Reminder> parseItems(List<String> items) {
        ArrayList<Reminder> programs = new ArrayList<>();

        for (String item : items) {
            // Drops fragments without an id, such as the trailing "<" left by parseReminders.
            if (item.contains("id")) {
                programs.add(parseReminder(item));
            }
        }
        return programs;
    }

    public ArrayList<Reminder> parseReminders(String remindlist) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Reminder> parsedReminders = new ArrayList<>();

        // Null or empty input returns an empty list.
        if (remindlist != null && !remindlist.isEmpty()) {
            remindlist = FormatUtils.urlDecode(remindlist);
            remindlist = FormatUtils.normalizeCase(remindlist);

            int start = remindlist.indexOf("<program id");
            if (start != -1) {
                try {
                    // Example: `<remindlist><program id="5" .../><program id="6"
                    // .../></remindlist>`. Everything before the first program is cut, and the
                    // text is kept up to and including the '<' of `</remindlist>`. After "><"
                    // becomes ">#<", splitting on '#' gives two program elements and a lone "<".
                    remindlist = remindlist.substring(start);
                    int end = remindlist.lastIndexOf('<');
                    remindlist = remindlist.substring(0, end + 1);
                    remindlist = remindlist.replace("\n", "");
                    remindlist = remindlist.replace("><", ">#<");

                    String[] split = remindlist.split("#");
                    Collections.addAll(items, split);
                    // Items are added only after all of them parse. A single bad id or cid throws
                    // inside parseItems, the catch logs it, and the whole result is empty.
                    parsedReminders.addAll(parseItems(items));
                } catch (Exception e) {
                    Timber.e(e, "exception while parsing reminders list");
                }
            }
        }

        return parsedReminders;
    }

    /**
     * Matches on program id only, unlike Reminder.equals. A null list gives false.
     */
    public boolean containsReminder(Epg program, List<Reminder> reminders) {
        if (reminders != null) {
            for (Reminder reminder : reminders) {
                if (reminder.getProgramId() == program.getServerId()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Keeps list order, and an empty list gives an empty array.
     */
    public long[] toIdArray(List<Reminder> reminders) {
        long[] array = new long[reminders.size()];
        int i = 0;
        for (Reminder reminder : reminders) {
            array[i] = reminder.getProgramId();
            i++;
        }
        return array;
    }

    public Reminder parseReminder(String reminder) {
        Reminder program = new Reminder();
        // An empty or non-numeric id or cid throws NumberFormatException, which parseReminders
        // catches.
        program.setProgramId(Long.parseLong(extractAttribute(reminder, "id")));
        program.setChannelId(Long.parseLong(extractAttribute(reminder, "cid")));
        program.setStartDate(extractAttribute(reminder, "sdate"));
        return program;
    }

    /**
     * Wraps the items in a remindlist root after an XML declaration, normalizes spaces and
     * URL-encodes the result. '+' is then turned into %20 so spaces are sent percent-encoded.
     * parseReminders reverses this with urlDecode.
     */
    public String serializeReminders(List<Reminder> reminders) {
        final StringBuilder builder = new StringBuilder();

        builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<remindlist>");

        for (Reminder reminder : reminders) {
            builder.append(buildXmlItem(
                    reminder.getProgramId(),
                    reminder.getChannelId(),
                    reminder.getStartDate()));
        }

        return FormatUtils.urlEncode(
                FormatUtils.normalizeSpaces(
                builder.append("</remindlist>").toString())).replace("+", "%20");
    }
}
