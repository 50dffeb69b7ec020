/*
 * Joins id lists into separator-joined strings, URL-encodes and decodes text as UTF-8, lower-cases
 * text and collapses its whitespace, hashes two concatenated strings with MD5, and builds day and
 * time labels. Every method is static and keeps no state. formatDayLabel compares the given moment
 * with today and then with the day before, both through isSameDay. joinList, formatHourMinute and
 * the Date overload of formatDayLabel only delegate to other methods here.
 */
package com.taltaria.quadenex.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.tordaria.zabava.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers: joining id lists, URL coding of the reminder list, date and time labels.
 */
public class FormatUtils {

    /**
     * "1,2,3" for {1, 2, 3}; a null array gives null, so the column stays empty.
     */
    public static String joinIds(long[] ids) {
        if (ids == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // The separator goes before every element but the first, so an empty array gives ""
            // rather than null.
            if (i > 0) {
                builder.append(",");
            }
            builder.append(ids[i]);
        }
        return builder.toString();
    }

    /**
     * ids must not be null. A null element goes through StringBuilder.append(Object) and shows as
     * the text null.
     */
    public static String join(String separator, List<Long> ids) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(ids.get(i));
        }
        return builder.toString();
    }

    /**
     * Same result as join, with the same arguments.
     */
    public static String joinList(String separator, List<Long> ids) {
        return join(separator, ids);
    }

    /**
     * For {"a", "b"} and ", " this gives "a, b". An empty array gives "".
     */
    public static String joinArray(String separator, String[] items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items[i]);
        }
        return builder.toString();
    }

    public static String urlDecode(String text) {
        try {
            // '+' becomes a space and each %XX sequence is read as UTF-8. A malformed % sequence
            // throws IllegalArgumentException.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String urlEncode(String text) {
        try {
            // Spaces become '+' and reserved characters become %XX, so "a b&c" gives "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String normalizeCase(String text) {
        // Locale.ROOT keeps the result the same whatever the device language is.
        return text.toLowerCase(Locale.ROOT);
    }

    /**
     * Runs of whitespace, line breaks included, become one space; the ends are trimmed.
     */
    public static String normalizeSpaces(String text) {
        return text.replaceAll("\\s+", " ").trim();
    }

    /**
     * MD5 of first + second as 32 lower-case hex digits.
     */
    public static String hashConcat(String first, String second) {
        try {
            // A null argument becomes the text null through concatenation, and "ab" + "c" hashes
            // the same as "a" + "bc".
            byte[] digest = MessageDigest.getInstance("MD5").digest((first + second).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, so -1 prints as "ff". %02x pads small
                // values, so 10 prints as "0a".
                builder.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform supplies MD5 and UTF-8, so this rethrow only satisfies the
            // checked signatures.
            throw new IllegalStateException(e);
        }
    }

    /**
     * "Today", "Yesterday", otherwise the day and month, e.g. "12 March".
     */
    public static String formatDayLabel(long timeMillis, Context context) {
        // Both calendars use the default time zone, so today means the device's local day.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeMillis);
        Calendar today = Calendar.getInstance();
        if (isSameDay(day, today)) {
            return context.getString(R.string.format_today);
        }
        // Calendar.add carries across the year, so on 1 January this gives 31 December of the year
        // before, and isSameDay compares YEAR as well.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(day, today)) {
            return context.getString(R.string.format_yesterday);
        }
        // The month name follows the device locale and no year is shown, so a date from another
        // year shows only its day and month.
        return new SimpleDateFormat("d MMMM", Locale.getDefault()).format(day.getTime());
    }

    public static String formatDayLabel(Date date, Context context) {
        return formatDayLabel(date.getTime(), context);
    }

    /**
     * 24-hour "HH:mm".
     */
    public static String formatTimeOfDay(Date date) {
        // HH runs from 00 to 23, so 9:05 PM prints as "21:05" whatever the device's 12/24-hour
        // setting is.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    public static String formatHourMinute(Date date) {
        return formatTimeOfDay(date);
    }

    public static CharSequence formatClock(Calendar calendar) {
        // Android's DateFormat reads the Calendar's own fields and time zone, while
        // formatTimeOfDay uses the default zone.
        return DateFormat.format("HH:mm", calendar);
    }

    /**
     * "dd.MM", e.g. "05.03".
     */
    public static CharSequence formatDayMonth(Calendar calendar) {
        return DateFormat.format("dd.MM", calendar);
    }

    /**
     * The test compares calendar fields, not elapsed milliseconds, so 23:59 and 00:01 on the next
     * day count as different days.
     */
    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
