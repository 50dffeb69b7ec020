/*
 * Stands in for the service's backend: the data and the state behind the stand-in server
 * (BackendServer). Read from the data file (backend-data.json); accounts, profiles, favourites,
 * reminders, media positions, subscriptions, purchases and linked devices change as requests
 * arrive. Written from the app's callers, not from the real service.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BackendState {

    /** Classpath name of the shipped data file (stubs/backend/resources/backend-data.json). */
    public static final String DATA_RESOURCE = "/backend-data.json";

    final JsonObject data;
    final JsonObject region;
    /** The region flag of the network config; see BackendServer#setInRegion. */
    volatile boolean inRegion = true;
    /** Billing answer for purchases and subscriptions; only tests set it (BackendServer#setPaid). */
    volatile boolean paid = false;

    final List<Account> accounts = new ArrayList<>();
    /** Device uid -> account number it was last authorised with ("" for an anonymous device). */
    final Map<String, String> authorisedDevices = new LinkedHashMap<>();
    private long nextProfileId = 9500;
    private long nextDeviceId = 8500;

    private BackendState(JsonObject data) {
        this.data = data;
        this.region = data.getAsJsonObject("region");
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            accounts.add(new Account(e.getAsJsonObject()));
        }
    }

    /** Reads the data file: the given path, or the shipped resource when path is null. */
    public static BackendState load(Path path) {
        try (InputStream in = path != null ? Files.newInputStream(path)
                : BackendState.class.getResourceAsStream(DATA_RESOURCE)) {
            if (in == null) throw new IOException("missing " + DATA_RESOURCE + " on the class path");
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new BackendState(new JsonParser().parse(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read backend data: " + e.getMessage(), e);
        }
    }

    // ---- catalogue look-ups -------------------------------------------------------------------

    JsonArray list(String name) {
        JsonArray array = data.getAsJsonArray(name);
        return array != null ? array : new JsonArray();
    }

    JsonObject find(String listName, long id) {
        for (JsonElement e : list(listName)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject packageById(long id) {
        return find("packages", id);
    }

    /** Films and series episodes: both are "movies" to the app. */
    List<JsonObject> movies() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : list("films")) result.add(e.getAsJsonObject());
        for (JsonElement e : list("episodes")) result.add(e.getAsJsonObject());
        return result;
    }

    JsonObject movie(long id) {
        JsonObject film = find("films", id);
        return film != null ? film : find("episodes", id);
    }

    List<JsonObject> episodesOf(long bundleId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : list("episodes")) {
            if (e.getAsJsonObject().get("bundle").getAsLong() == bundleId) result.add(e.getAsJsonObject());
        }
        result.sort((a, b) -> Integer.compare(num(a, "order", 0), num(b, "order", 0)));
        return result;
    }

    List<JsonObject> bundlesOfSerie(long serieId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : list("bundles")) {
            if (e.getAsJsonObject().get("series").getAsLong() == serieId) result.add(e.getAsJsonObject());
        }
        return result;
    }

    JsonObject regionView() {
        return region.getAsJsonObject(inRegion ? "inRegion" : "outOfRegion");
    }

    String regionString(String key) {
        return str(region, key, "");
    }

    // ---- accounts ------------------------------------------------------------------------------

    /** The account with this service account number, or null. */
    public synchronized Account account(String number) {
        if (number == null) return null;
        for (Account a : accounts) if (a.number.equals(number)) return a;
        return null;
    }

    /** The account number a device uid was last authorised with: "" anonymous, null never. */
    public synchronized String authorisedAccount(String uid) {
        return authorisedDevices.get(uid);
    }

    synchronized Account accountByEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts) if (a.email != null && a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    synchronized Profile profileById(long id) {
        for (Account a : accounts) for (Profile p : a.profiles) if (p.id == id) return p;
        return null;
    }

    synchronized long newProfileId() {
        return nextProfileId++;
    }

    synchronized String newDeviceId() {
        return String.valueOf(nextDeviceId++);
    }

    // ---- small JSON helpers shared by the stand-in -------------------------------------------

    static String str(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    static long lng(JsonObject o, String key, long def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsLong();
    }

    static int num(JsonObject o, String key, int def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    static double dbl(JsonObject o, String key, double def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String key, boolean def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    static List<Long> ids(JsonObject o, String key) {
        List<Long> result = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return result;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) result.add(x.getAsLong());
        } else {
            result.add(e.getAsLong());
        }
        return result;
    }

    /** A data-file date (yyyy-MM-dd) as epoch seconds at the start of that day, local time. */
    static long dateSeconds(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    // ---- state records -------------------------------------------------------------------------

    /** A service account: login by number + PIN or by e-mail + token. */
    public static final class Account {
        public final String number;
        final String pin;
        final String email;
        final String token;
        final String balance;
        final String ossAccount;
        public final List<Subscription> services = new ArrayList<>();
        public final List<Profile> profiles = new ArrayList<>();
        public final List<Device> devices = new ArrayList<>();
        public final List<Purchase> purchases = new ArrayList<>();

        Account(JsonObject o) {
            number = str(o, "number", null);
            pin = str(o, "pin", null);
            email = str(o, "email", null);
            token = str(o, "token", null);
            balance = str(o, "balance", "0");
            ossAccount = str(o, "ossAccount", null);
            for (JsonElement e : arr(o, "services")) {
                JsonObject s = e.getAsJsonObject();
                services.add(new Subscription(lng(s, "id", 0), dateSeconds(str(s, "from", "2020-01-01")),
                        dateSeconds(str(s, "to", "2099-12-31"))));
            }
            for (JsonElement e : arr(o, "profiles")) profiles.add(new Profile(e.getAsJsonObject()));
            for (JsonElement e : arr(o, "devices")) {
                JsonObject d = e.getAsJsonObject();
                devices.add(new Device(str(d, "id", null), str(d, "uid", null), str(d, "type", "STB"),
                        str(d, "name", ""), str(d, "desc", "")));
            }
        }

        private static JsonArray arr(JsonObject o, String key) {
            JsonArray a = o.getAsJsonArray(key);
            return a != null ? a : new JsonArray();
        }

        public synchronized Subscription subscription(long packageId) {
            for (Subscription s : services) if (s.id == packageId) return s;
            return null;
        }

        /** The named profile; with no name, the master profile. */
        public synchronized Profile profile(String name) {
            for (Profile p : profiles) {
                if (name == null ? p.master : p.name.equals(name)) return p;
            }
            return null;
        }

        public synchronized Purchase purchase(long contentId) {
            for (Purchase p : purchases) if (p.contentId == contentId) return p;
            return null;
        }
    }

    public static final class Subscription {
        public final long id;
        public final long fromSeconds;
        public final long toSeconds;

        Subscription(long id, long fromSeconds, long toSeconds) {
            this.id = id;
            this.fromSeconds = fromSeconds;
            this.toSeconds = toSeconds;
        }

        boolean isActive(long nowSeconds) {
            return fromSeconds <= nowSeconds && nowSeconds < toSeconds;
        }
    }

    public static final class Profile {
        public final long id;
        public final String name;
        public final boolean master;
        public volatile String pin;
        public volatile long maxAccessLevel;
        public volatile long lastAccessLevel;
        public volatile String reminders;
        public final Set<Long> favourites = new LinkedHashSet<>();
        /** Media positions by "type:key". */
        public final Map<String, Position> positions = new LinkedHashMap<>();

        Profile(JsonObject o) {
            id = lng(o, "id", 0);
            name = str(o, "name", "master");
            master = bool(o, "master", "master".equals(name));
            pin = str(o, "pin", "0000");
            maxAccessLevel = lng(o, "maxAccessLevel", 0);
            lastAccessLevel = lng(o, "lastAccessLevel", 0);
            reminders = str(o, "reminders", "");
            favourites.addAll(ids(o, "favourites"));
        }

        Profile(long id, String name, long accessLevel) {
            this.id = id;
            this.name = name;
            this.master = "master".equals(name);
            this.pin = "0000";
            this.maxAccessLevel = accessLevel;
            this.lastAccessLevel = accessLevel;
            this.reminders = "";
        }
    }

    public static final class Device {
        public final String id;
        public final String uid;
        public final String type;
        public final String name;
        public final String description;

        Device(String id, String uid, String type, String name, String description) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.name = name;
            this.description = description;
        }
    }

    /** A bought film or bundle; list is the list_purchased_by_acc path it is listed under. */
    public static final class Purchase {
        public final long contentId;
        public final String list;
        public final long abonementId;
        public final long timeSeconds;

        Purchase(long contentId, String list, long abonementId, long timeSeconds) {
            this.contentId = contentId;
            this.list = list;
            this.abonementId = abonementId;
            this.timeSeconds = timeSeconds;
        }
    }

    public static final class Position {
        public final long key;
        public final String type;
        public final long value;
        public final String mac;
        public final String action;
        public final String profileName;
        public final long timeSeconds;

        Position(long key, String type, long value, String mac, String action, String profileName, long timeSeconds) {
            this.key = key;
            this.type = type;
            this.value = value;
            this.mac = mac;
            this.action = action;
            this.profileName = profileName;
            this.timeSeconds = timeSeconds;
        }
    }
}
