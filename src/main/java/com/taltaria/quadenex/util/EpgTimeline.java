/*
 * Lays out the TV guide timeline: a pixels-per-second scale is computed once from a dimension
 * resource and used to convert between durations and widths. Instance methods trim or shift
 * programme blocks around half-hour boundaries and build stub Epg entries for gaps and invisible
 * padding at the start of a day. The single instance is created lazily from the application
 * context on the first getInstance call, so the scale reflects the resources at that moment.
 * Static helpers truncate, format and compare dates using the device's default time zone.
 */
package com.taltaria.quadenex.util;

import android.content.Context;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.database.model.Epg;
import com.tordaria.zabava.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Расчёт размеров и заглушек для линии времени ТВ Гида.
 */
public class EpgTimeline {

    private static EpgTimeline instance;

    /**
     * Pixels per second of programme time, fixed when the instance is built.
     */
    private float scale;

    public static final long SECONDS_PER_DAY = TimeUnit.DAYS.toSeconds(1);

    /**
     * Works out to 86400 + 1800 + 3600 = 91800 seconds.
     */
    public static final long TWENTY_FIVE_HOURS_SECONDS = SECONDS_PER_DAY + 60 * 60 / 2 + 60 * 60;

    public static final long THREE_DAYS_MILLIS = TimeUnit.DAYS.toMillis(3);

    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    public static final Integer[] DAY_OFFSETS = {-3, -2, -1, 0, 1, 2, 3};

    /**
     * A saved viewing position older than the three-day archive is not offered for resuming.
     */
    public static final long MAX_POSITION_AGE = THREE_DAYS_MILLIS;

    private EpgTimeline(Context context) {
        scale = calculateScale(context);
    }

    // Возвращает позицию пикселей во времени
    public float timeToPixels(long milliseconds) {
        return milliseconds * scale;
    }

    // Пикселей на секунду: минимальная ширина соответствует 15 минутам
    public float calculateScale(Context context) {
        // Example: a 180 px minimal width gives 180 / 900 = 0.2 px per second, so half an hour is
        // 360 px.
        return context.getResources().getDimensionPixelSize(R.dimen.epg_minimal_width) / 900f;
    }

    // Сократить видимую длину программы, начавшейся раньше указанной даты
    public long clampEndTime(Epg epg, Date newStartDate) {
        // Despite the variable name, this value and the result are in seconds of visible length.
        long pixels = epg.getVisibleLength();
        long currentStart = newStartDate.getTime() / 1000L;
        if (epg.getStartSeconds() < currentStart) {
            long cutLength = currentStart - epg.getStartSeconds();

            if (cutLength > getHalfHourSeconds()) {
                // At most half an hour before the new start stays visible: a 7200 s programme that
                // began 3600 s earlier becomes 1800 + (7200 - 3600) = 5400 s; a cut of 1800 s or
                // less leaves it unchanged.
                pixels = getHalfHourSeconds() + (pixels - cutLength);
            }
        }

        return pixels;


    }

    public Date getShiftedStart(Epg epg, Date eventdate){
        long currentstart = eventdate.getTime()/1000L;
        // Example: a programme ending 3600 s after eventdate with visible length and length both
        // 7200 gives epglength 3600; both gaps exceed 1800, so the result is eventdate plus 30
        // minutes.
        if(epg.getFinishSeconds()>currentstart) {
            long shiftlength = (epg.getFinishSeconds() - currentstart);
            long epglength = epg.getVisibleLength() - shiftlength;
            if ((shiftlength > getHalfHourSeconds()) && (epg.getLength() - epglength > getHalfHourSeconds())){
                Calendar shiftedDate = Calendar.getInstance();
                shiftedDate.setTime(eventdate);
                shiftedDate.add(Calendar.SECOND, getHalfHourSeconds());
                return shiftedDate.getTime();
            }

        }
        return epg.getFinishDate();

    }
    public float getScale() {
        return scale;
    }


    public int pixelsToSeconds(long pixels) {
        // The int cast drops any fractional second.
        return (int) (pixels / scale);
    }

    public int getHalfHourWidth() {
        return (int) (getHalfHourSeconds() * scale);
    }

    public float getDayWidth() {
        return SECONDS_PER_DAY * scale;
    }

    public int getHalfHourSeconds() {
        return 60 * 60 / 2;
    }

    // Создать невидимую заглушку длиной 25 часов
    public Epg createInvisibleDayStub() {
        Epg epg = new Epg(Epg.EpgType.INVISIBLE_STUB);

        epg.setName("25 hours invisible stub epg");
        epg.setVisibleLength(TWENTY_FIVE_HOURS_SECONDS);

        return epg;
    }

    /**
     * Both arguments are in seconds; the stub carries a fixed label and the STUB type so it draws
     * as a gap in broadcasting.
     */
    public Epg createStub(long startSeconds, long visibleSeconds) {
        Epg epg = new Epg(Epg.EpgType.STUB);
        epg.setName("\u041f\u0435\u0440\u0435\u0440\u044b\u0432 \u0432 \u0432\u0435\u0449\u0430\u043d\u0438\u0438");
        epg.setVisibleLength(visibleSeconds);
        epg.setStartTime(startSeconds);

        return epg;
    }

    // Создать временную плашку, что она есть, но видно не будет
    public Epg createInvisibleStartStub(Epg epgInDb, long start) {
        Epg epg = new Epg(Epg.EpgType.INVISIBLE_STUB);
        epg.setName("Start of a day invisible stub epg");
        // The stub always starts half an hour before start; only its length depends on the stored
        // programme.
        epg.setStartTime(start - getHalfHourSeconds());

        // Если программа в базе началась раньше start на полчаса или больше - не создавать
        // Иначе - создать
        if (epgInDb.getStartSeconds() < start) {
            long diff = start - epgInDb.getStartSeconds();

            if (diff < getHalfHourSeconds()) {
                // Example: a programme that began 600 s before start gives a stub of 1800 - 600 =
                // 1200 s; callers must handle the null returned when it began 1800 s or more
                // earlier.
                epg.setVisibleLength(getHalfHourSeconds() - diff);
            } else {
                epg = null;
            }
        } else {
            // Example: a programme beginning 600 s after start gives a stub of 600 + 1800 = 2400
            // s.
            epg.setVisibleLength((epgInDb.getStartSeconds() + getHalfHourSeconds()) - start);
        }

        return epg;
    }

    public static EpgTimeline getInstance() {
        if (instance == null) {
            instance = new EpgTimeline(QuadenexApp.getInstance());
        }

        return instance;
    }

    // Обнуление секунд, милисекунд и прочего является необходимым, чтоб все дни сравнивались корректно
    public static Calendar truncateToDay(Calendar calendar) {
        // Mutates and returns the same Calendar rather than a copy.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    // Date -> 01/01/2001
    public static String formatDate(Date date) {
        // A new formatter per call, because SimpleDateFormat keeps mutable state and is not safe
        // to share across threads; it uses the default locale and time zone.
        return new SimpleDateFormat("MM/dd/yyyy").format(date);
    }

    // Milliseconds -> 23:00
    public static String formatTime(long milliseconds) {
        return new SimpleDateFormat("HH:mm").format(new Date(milliseconds));
    }

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    // Получить время начала дня в секундах
    public static long getDayStartSeconds(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        Date dateOfStart = null;
        try {
            // Formatting to a date-only string and parsing it back drops the time of day, giving
            // local midnight; a failed parse returns 0.
            dateOfStart = dateFormat.parse(dateFormat.format(date));
        } catch (ParseException ignored) {
        }
        return dateOfStart == null ? 0 : dateOfStart.getTime() / 1000L;
    }

    // Номер дня (год и день года), чтобы сравнивать даты по дням
    public static int dayNumber(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Day of year never exceeds 366, so day 45 of 2020 becomes 2020045 and the numbers sort in
        // date order.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static long diffInUnits(Date first, Date last, TimeUnit unit) {
        // Negative when last is earlier than first, and truncated toward zero: 90 minutes in HOURS
        // gives 1.
        return unit.convert(last.getTime() - first.getTime(), TimeUnit.MILLISECONDS);
    }
}
