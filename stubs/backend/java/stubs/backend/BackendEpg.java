/*
 * Stands in for the service's backend: the EPG it serves. Programmes are generated from each
 * channel's daily schedule in the data file (backend-data.json) for the days around "now" set by
 * "epg" (daysBefore/daysAfter); each programme runs until the next one starts. Ids encode day,
 * channel and slot so that EPG/get_dsc can find a programme again, and stay within an int
 * (EpgResponse.Data.eId and EpgDescriptionResponse.Data.id are ints in the app).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class BackendEpg {

    static final class Programme {
        final long id;
        final JsonObject channel;
        final long channelId;
        final long startSeconds;
        final long endSeconds;
        final String title;
        final String description;
        final long genre;
        final int age;

        Programme(long id, JsonObject channel, long startSeconds, long endSeconds, JsonObject slot) {
            this.id = id;
            this.channel = channel;
            this.channelId = BackendState.lng(channel, "id", 0);
            this.startSeconds = startSeconds;
            this.endSeconds = endSeconds;
            this.title = BackendState.str(slot, "title", "");
            this.description = BackendState.str(slot, "desc", "");
            this.genre = BackendState.lng(slot, "genre", 0);
            this.age = BackendState.num(slot, "age", BackendState.num(channel, "age", 0));
        }
    }

    private final BackendState state;

    BackendEpg(BackendState state) {
        this.state = state;
    }

    static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    boolean inWindow(LocalDate day) {
        JsonObject epg = state.data.getAsJsonObject("epg");
        LocalDate today = today();
        return !day.isBefore(today.minusDays(BackendState.num(epg, "daysBefore", 1)))
                && !day.isAfter(today.plusDays(BackendState.num(epg, "daysAfter", 1)));
    }

    List<LocalDate> windowDays() {
        JsonObject epg = state.data.getAsJsonObject("epg");
        List<LocalDate> days = new ArrayList<>();
        LocalDate today = today();
        for (int d = -BackendState.num(epg, "daysBefore", 1); d <= BackendState.num(epg, "daysAfter", 1); d++) {
            days.add(today.plusDays(d));
        }
        return days;
    }

    /** Position of the channel in the data file, 1-based (part of the programme ids). */
    int channelIndex(long channelId) {
        int index = 1;
        for (JsonElement e : state.list("channels")) {
            if (e.getAsJsonObject().get("id").getAsLong() == channelId) return index;
            index++;
        }
        return -1;
    }

    /** The channel's programmes of one day, or none when the day lies outside the window. */
    List<Programme> day(long channelId, LocalDate day) {
        List<Programme> result = new ArrayList<>();
        int index = channelIndex(channelId);
        if (index < 0 || !inWindow(day)) return result;
        JsonObject channel = state.find("channels", channelId);
        List<JsonObject> slots = new ArrayList<>();
        for (JsonElement e : channel.getAsJsonArray("schedule")) slots.add(e.getAsJsonObject());
        ZoneId zone = ZoneId.systemDefault();
        for (int i = 0; i < slots.size(); i++) {
            long start = day.atTime(LocalTime.parse(BackendState.str(slots.get(i), "at", "00:00"))).atZone(zone).toEpochSecond();
            long end = i + 1 < slots.size()
                    ? day.atTime(LocalTime.parse(BackendState.str(slots.get(i + 1), "at", "00:00"))).atZone(zone).toEpochSecond()
                    : day.plusDays(1).atTime(LocalTime.parse(BackendState.str(slots.get(0), "at", "00:00"))).atZone(zone).toEpochSecond();
            long id = (day.toEpochDay() % 100000) * 10000 + index * 100L + i;
            result.add(new Programme(id, channel, start, end, slots.get(i)));
        }
        return result;
    }

    /** Every programme of every channel in the window, in start order per channel. */
    List<Programme> all() {
        List<Programme> result = new ArrayList<>();
        for (JsonElement e : state.list("channels")) {
            long channelId = e.getAsJsonObject().get("id").getAsLong();
            for (LocalDate day : windowDays()) result.addAll(day(channelId, day));
        }
        return result;
    }

    Programme byId(long id) {
        long dayPart = id / 10000;
        int index = (int) (id / 100 % 100);
        int slot = (int) (id % 100);
        int i = 1;
        for (JsonElement e : state.list("channels")) {
            if (i++ != index) continue;
            for (LocalDate day : windowDays()) {
                if (day.toEpochDay() % 100000 != dayPart) continue;
                List<Programme> programmes = day(e.getAsJsonObject().get("id").getAsLong(), day);
                return slot < programmes.size() ? programmes.get(slot) : null;
            }
        }
        return null;
    }
}
