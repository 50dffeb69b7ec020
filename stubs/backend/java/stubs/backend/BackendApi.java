/*
 * Stands in for the service's backend: the JSON API of QuadenexApi2 (the five base paths of
 * QuadenexApi#initServices) answered from BackendState. Each answer is computed from the request
 * (query parameters, and the form body of Profile/update_new) and the state, in the shapes that
 * the app's response classes (com.taltaria.quadenex.api.responses.*) and its Gson adapters
 * (TypeAdapters) read: every answer carries the base Response fields "code" (0 = success) and
 * "message". Written from the app's callers, not from the real service.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.backend.BackendState.Account;
import stubs.backend.BackendState.Device;
import stubs.backend.BackendState.Position;
import stubs.backend.BackendState.Profile;
import stubs.backend.BackendState.Purchase;
import stubs.backend.BackendState.Subscription;

import static stubs.backend.BackendState.bool;
import static stubs.backend.BackendState.dateSeconds;
import static stubs.backend.BackendState.dbl;
import static stubs.backend.BackendState.ids;
import static stubs.backend.BackendState.lng;
import static stubs.backend.BackendState.num;
import static stubs.backend.BackendState.str;

final class BackendApi {

    static final int CODE_OK = 0;
    static final int CODE_BAD_REQUEST = 1;
    static final int CODE_NOT_FOUND = 2;
    /** Wrong account number/PIN or e-mail/token. */
    static final int CODE_AUTH_FAILED = 3;
    /** No or unknown serviceAccountNumber on an account request. */
    static final int CODE_NO_ACCOUNT = 4;
    static final int CODE_EXISTS = 5;
    /** PurchaseManager#handlePurchaseResponse treats 12 as "already bought". */
    static final int CODE_ALREADY_PURCHASED = 12;
    /** PurchaseManager#handleSubscribeResponse treats 16 as "already subscribed". */
    static final int CODE_ALREADY_SUBSCRIBED = 16;
    /** Billing refused: the stand-in's answer to every purchase and subscription unless paid. */
    static final int CODE_UNPAID = 20;

    static final String MESSAGE_UNPAID = "Оплата не прошла";
    /** The text LoginPresenter#handleAuthEvent expects for a wrong account number or PIN. */
    static final String MESSAGE_BAD_ACCOUNT = "Номер и код активации не найденны";
    static final String MESSAGE_BAD_EMAIL = "Неверный логин или пароль";

    private static final String[] PREFIXES = {
            "smarttube/master/spine/services/json4/", "CacheClientJson/simple/json/", "CacheClientJson/json/"};

    static final Set<String> ENDPOINTS = new HashSet<>(Arrays.asList(
            "ott/ott_authorize", "ott/get_network_config", "ott/get_cur_geolocation",
            "ott/list_group_devices", "ott/unlink_from_group", "ott/link_to_group", "ott/link_to_group_by_email",
            "ServiceAccount/list_available_profiles", "ServiceAccount/get_billing_info",
            "ServiceAccount/list_services", "ServiceAccount/web_subscribe",
            "Profile/insert_new", "Profile/update_new", "Profile/getFavouriteChannel", "Profile/setFavouriteChannelsList",
            "Content/mediaPositionList", "Content/addMediaPosition",
            "ChannelPackage/list_channels", "ChannelSubject/list", "AccessLevelDictionary/list",
            "ProductOffer/list_services_terminal", "GenreDictionary/list", "ContentBundleGenre/list", "ProgramGenre/list",
            "VodPackage/list_movies", "VodPackage/list_purchase_period", "VodPackage/get_dsc",
            "SeriesPackage/list_series", "ContentBundlePackage/list_bundles",
            "VodPackage/list_purchased_by_acc", "EstVodPackage/list_purchased_by_acc",
            "ContentBundlePackage/list_purchased_by_acc", "EstContentBundlePackage/list_purchased_by_acc",
            "EPG/get_by_Chnnl", "EPG/get_dsc", "EPG/search",
            "VideoMovie/web_purchase", "VideoMovie/web_purchase_by_abonement", "ServiceSpec/list_terminal_type_rules",
            "PromoSchedule/list_for_interface", "Promo/get"));

    private final BackendState state;
    private final BackendEpg epg;

    BackendApi(BackendState state, BackendEpg epg) {
        this.state = state;
        this.epg = epg;
    }

    /**
     * "Service/method" of an API path, whichever of the base paths it came through (the app's
     * Retrofit services resolve the same relative paths against different prefixes), or null.
     */
    static String endpointOf(String path) {
        String p = path == null ? "" : path;
        boolean changed = true;
        while (changed) {
            changed = false;
            while (p.startsWith("/")) {
                p = p.substring(1);
            }
            for (String prefix : PREFIXES) {
                if (p.startsWith(prefix)) {
                    p = p.substring(prefix.length());
                    changed = true;
                }
            }
        }
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return ENDPOINTS.contains(p) ? p : null;
    }

    JsonObject handle(String endpoint, Map<String, String> p, String clientIp) {
        switch (endpoint) {
            case "ott/ott_authorize": return authorize(p, clientIp);
            case "ott/get_network_config": return networkConfig(p);
            case "ott/get_cur_geolocation": return curGeolocation();
            case "ott/list_group_devices": return groupDevices(p);
            case "ott/unlink_from_group": return unlinkDevice(p);
            case "ott/link_to_group": return linkDevice(p.get("uid"), p.get("activationNumber"), p.get("pin"), false);
            case "ott/link_to_group_by_email": return linkDevice(p.get("uid"), p.get("login"), p.get("password"), true);
            case "ServiceAccount/list_available_profiles": return profiles(p);
            case "ServiceAccount/get_billing_info": return billingInfo(p);
            case "ServiceAccount/list_services": return services(p);
            case "ServiceAccount/web_subscribe": return subscribe(p);
            case "Profile/insert_new": return insertProfile(p);
            case "Profile/update_new": return updateProfile(p);
            case "Profile/getFavouriteChannel": return favourites(p);
            case "Profile/setFavouriteChannelsList": return setFavourites(p);
            case "Content/mediaPositionList": return mediaPositions(p);
            case "Content/addMediaPosition": return addMediaPosition(p);
            case "ChannelPackage/list_channels": return channels(p);
            case "ChannelSubject/list": return channelSubjects();
            case "AccessLevelDictionary/list": return accessLevels();
            case "ProductOffer/list_services_terminal": return serviceTerminals(p);
            case "GenreDictionary/list": return movieGenres();
            case "ContentBundleGenre/list": return serieGenres();
            case "ProgramGenre/list": return programGenres();
            case "VodPackage/list_movies": return movies(p);
            case "VodPackage/list_purchase_period": return purchasePeriods(p);
            case "VodPackage/get_dsc": return movieDescription(p);
            case "SeriesPackage/list_series": return series(p);
            case "ContentBundlePackage/list_bundles": return bundles(p);
            case "VodPackage/list_purchased_by_acc":
            case "EstVodPackage/list_purchased_by_acc":
            case "ContentBundlePackage/list_purchased_by_acc":
            case "EstContentBundlePackage/list_purchased_by_acc":
                return purchased(endpoint.substring(0, endpoint.indexOf('/')), p);
            case "EPG/get_by_Chnnl": return channelEpg(p);
            case "EPG/get_dsc": return epgDescription(p);
            case "EPG/search": return searchEpg(p);
            case "VideoMovie/web_purchase": return purchase(p);
            case "VideoMovie/web_purchase_by_abonement": return purchaseByAbonement(p);
            case "ServiceSpec/list_terminal_type_rules": return terminalTypeRules(p);
            case "PromoSchedule/list_for_interface": return promoSchedule(p);
            case "Promo/get": return promos(p);
            default: return error(CODE_NOT_FOUND, "Unknown method " + endpoint);
        }
    }

    // ---- auth, region, devices ---------------------------------------------------------------

    /**
     * QuadenexApi#authorizeData sends the login as "geoLocId", the password (PIN or token) as
     * "curLocation" and its third value as "curSubLocation"; no login = anonymous device session.
     * A login with '@' is an e-mail with its token, otherwise an account number with its PIN.
     */
    private JsonObject authorize(Map<String, String> p, String clientIp) {
        String uid = p.get("uid");
        if (uid == null) return error(CODE_BAD_REQUEST, "uid is required");
        String login = p.get("geoLocId");
        String password = p.get("curLocation");
        Account account = null;
        String authState = "0";
        boolean byEmail = false;
        if (login != null) {
            byEmail = login.contains("@");
            account = byEmail ? state.accountByEmail(login) : state.account(login);
            String secret = account == null ? null : byEmail ? account.token : account.pin;
            if (secret == null || !secret.equals(password)) {
                return error(CODE_AUTH_FAILED, byEmail ? MESSAGE_BAD_EMAIL : MESSAGE_BAD_ACCOUNT);
            }
            authState = byEmail ? "3" : "4";
        }
        synchronized (state) {
            state.authorisedDevices.put(uid, account == null ? "" : account.number);
        }
        long now = now();
        JsonObject row = new JsonObject();
        if (account != null) {
            row.addProperty("serviceAccountNumber", account.number);
            row.addProperty("isOss", "true");
            row.addProperty("accountType", byEmail ? "ZABAVA" : "ITV");
            if (byEmail) {
                row.addProperty("zabavaLogin", account.email);
            } else {
                row.addProperty("activationNumber", account.number);
                row.addProperty("pin", account.pin);
            }
        } else {
            row.addProperty("accountType", "ANONYMOUS");
            row.addProperty("isOss", "false");
        }
        row.addProperty("datetime", now);
        row.addProperty("unixtime", String.valueOf(now));
        row.addProperty("createdDate", now);
        row.addProperty("state", authState);
        row.addProperty("locationId", state.regionString("locationId"));
        row.addProperty("subLocationId", state.regionString("subLocationId"));
        row.addProperty("productOfferId", offerId(account));
        row.addProperty("terminalType", state.regionString("terminalType"));
        row.addProperty("networkTypeId", state.regionString("networkTypeId"));
        row.addProperty("time_zone", state.regionString("timeZone"));
        row.addProperty("backend_version", "stand-in");
        row.addProperty("sessionId", UUID.randomUUID().toString());
        row.addProperty("shouldUseRaptor", "false");
        row.addProperty("providerId", "1");
        row.addProperty("networkBlock", "false");
        row.addProperty("isOfferConfirmed", "true");
        row.addProperty("multiroom", "true");
        row.addProperty("resourceId", account != null ? "R" + account.number : "R" + Math.abs(uid.hashCode()));
        row.addProperty("isTrustedDevice", "true");
        row.addProperty("isHomeGroup", account != null ? "true" : "false");
        row.addProperty("deviceType", p.containsKey("deviceType") ? p.get("deviceType") : state.regionString("deviceType"));
        row.addProperty("IP", clientIp);
        JsonObject where = state.regionView();
        row.addProperty("curLocation", str(where, "curLocation", ""));
        row.addProperty("curSubLocation", str(where, "curSubLocation", ""));
        row.add("stbFunctions", new JsonArray());
        return put(ok(), "rows", array(row));
    }

    /** The region flag: out of region the geo header says OUTOFRUSSIA and the service is off. */
    private JsonObject networkConfig(Map<String, String> p) {
        if (p.get("uid") == null) return error(CODE_BAD_REQUEST, "uid is required");
        JsonObject where = state.regionView();
        JsonObject d = new JsonObject();
        d.add("frontend", array(state.regionString("frontend")));
        d.add("proxy", new JsonArray());
        d.addProperty("deviceType", state.regionString("deviceType"));
        d.addProperty("homeMrf", str(where, "homeMrf", ""));
        d.addProperty("curMrf", str(where, "curMrf", ""));
        d.addProperty("curLocation", str(where, "curLocation", ""));
        d.addProperty("curSubLocation", str(where, "curSubLocation", ""));
        d.addProperty("serviceEnabled", state.inRegion);
        JsonObject geo = new JsonObject();
        geo.addProperty("name", "x-log-geoID");
        geo.addProperty("value", str(where, "geoId", ""));
        d.add("http-headers", array(geo));
        return put(ok(), "data", array(d));
    }

    private JsonObject curGeolocation() {
        JsonObject where = state.regionView();
        JsonObject row = new JsonObject();
        row.addProperty("curMrf", str(where, "curMrf", ""));
        row.addProperty("curLocation", str(where, "curLocation", ""));
        row.addProperty("curSubLocation", str(where, "curSubLocation", ""));
        return put(ok(), "rows", array(row));
    }

    /** The geo-IP answer of LocationApi ("json"), following the region flag. */
    JsonObject location(String clientIp) {
        JsonObject where = state.regionView();
        JsonObject o = new JsonObject();
        o.addProperty("country", str(where, "country", ""));
        o.addProperty("city", str(where, "city", ""));
        o.addProperty("timezone", str(where, "timezone", ""));
        o.addProperty("regionName", str(where, "regionName", ""));
        o.addProperty("query", clientIp);
        return o;
    }

    private JsonObject groupDevices(Map<String, String> p) {
        Account account = state.account(p.get("serviceAccountNumber"));
        if (account == null) return put(noAccount(), "rows", new JsonArray());
        JsonArray rows = new JsonArray();
        synchronized (account) {
            for (Device d : account.devices) {
                JsonObject o = new JsonObject();
                o.addProperty("ID", d.id);
                o.addProperty("UID", d.uid);
                o.addProperty("deviceType", d.type);
                o.addProperty("terminalName", d.name);
                o.addProperty("description", d.description);
                rows.add(o);
            }
        }
        return put(ok(), "rows", rows);
    }

    /** The app sends the device's "ID" (ListGroupDevicesResponse.Device#id). */
    private JsonObject unlinkDevice(Map<String, String> p) {
        Account account = state.account(p.get("serviceAccountNumber"));
        if (account == null) return noAccount();
        String id = p.get("ID");
        synchronized (account) {
            for (Device d : account.devices) {
                if (d.id.equals(id) || d.uid.equals(id)) {
                    account.devices.remove(d);
                    return ok();
                }
            }
        }
        return error(CODE_NOT_FOUND, "Устройство не найдено");
    }

    private JsonObject linkDevice(String uid, String login, String password, boolean byEmail) {
        if (uid == null) return error(CODE_BAD_REQUEST, "uid is required");
        Account account = byEmail ? state.accountByEmail(login) : state.account(login);
        String secret = account == null ? null : byEmail ? account.token : account.pin;
        if (secret == null || !secret.equals(password)) {
            return error(CODE_AUTH_FAILED, byEmail ? MESSAGE_BAD_EMAIL : MESSAGE_BAD_ACCOUNT);
        }
        synchronized (account) {
            for (Device d : account.devices) {
                if (d.uid.equals(uid)) return ok();
            }
            account.devices.add(new Device(state.newDeviceId(), uid, "ANDROID", "Android", "Android"));
        }
        return ok();
    }

    // ---- account, profiles -------------------------------------------------------------------

    private JsonObject profiles(Map<String, String> p) {
        Account account = state.account(p.get("serviceAccountNumber"));
        if (account == null) return put(noAccount(), "rows", new JsonArray());
        return put(ok(), "rows", profileRows(account));
    }

    private JsonArray profileRows(Account account) {
        JsonArray rows = new JsonArray();
        synchronized (account) {
            for (Profile pr : account.profiles) {
                JsonObject o = new JsonObject();
                o.addProperty("id", pr.id);
                o.addProperty("name", pr.name);
                o.addProperty("maxAllow", pr.maxAccessLevel);
                o.addProperty("isAccessLevelPersistent", 1);
                o.addProperty("pin", pr.pin);
                o.addProperty("lastAccessLevelId", pr.lastAccessLevel);
                o.addProperty("isMaster", pr.master ? 1 : 0);
                o.addProperty("purchaseVodAllow", 1);
                o.addProperty("reminders", pr.reminders == null ? "" : pr.reminders);
                rows.add(o);
            }
        }
        return rows;
    }

    private JsonObject insertProfile(Map<String, String> p) {
        Account account = state.account(p.get("serviceAccountNumber"));
        if (account == null) return put(noAccount(), "rows", new JsonArray());
        String name = profileName(p.get("name"));
        if (name == null) return error(CODE_BAD_REQUEST, "name is required");
        synchronized (account) {
            if (account.profile(name) != null) {
                return put(error(CODE_EXISTS, "Профиль уже существует"), "rows", profileRows(account));
            }
            account.profiles.add(new Profile(state.newProfileId(), name, highestAccessLevel()));
        }
        return put(ok(), "rows", profileRows(account));
    }

    /**
     * GET (QuadenexApi#updateProfile): access levels and PIN in the query. POST
     * (QuadenexApi#updateReminders): the reminders string in the form body.
     */
    private JsonObject updateProfile(Map<String, String> p) {
        long id = longParam(p, "ID", -1);
        Profile profile = state.profileById(id);
        if (profile == null) return error(CODE_NOT_FOUND, "Профиль не найден");
        long maxLevel = longParam(p, "maxAccessLevel", 0);
        long lastLevel = longParam(p, "lastAccessLevel", 0);
        if ((maxLevel != 0 && state.find("accessLevels", maxLevel) == null)
                || (lastLevel != 0 && state.find("accessLevels", lastLevel) == null)) {
            return error(CODE_BAD_REQUEST, "Неизвестный уровень доступа");
        }
        if (maxLevel != 0) profile.maxAccessLevel = maxLevel;
        if (lastLevel != 0) profile.lastAccessLevel = lastLevel;
        if (p.get("pin") != null) profile.pin = p.get("pin");
        if (p.containsKey("reminders")) profile.reminders = p.get("reminders") == null ? "" : p.get("reminders");
        return ok();
    }

    /**
     * Balance and OSS account are digit strings: DataLoader keeps only numeric values. Without an
     * account (anonymous device) there is no billing row, as in list_services.
     */
    private JsonObject billingInfo(Map<String, String> p) {
        if (p.get("serviceAccountNumber") == null) return put(ok(), "rows", new JsonArray());
        Account account = state.account(p.get("serviceAccountNumber"));
        if (account == null) return noAccount();
        JsonObject row = new JsonObject();
        row.addProperty("balance", account.balance);
        row.addProperty("number", account.number);
        if (account.ossAccount != null) row.addProperty("oss_account", account.ossAccount);
        return put(ok(), "rows", array(row));
    }

    /** The account's services; without an account (anonymous device) none. Always a list. */
    private JsonObject services(Map<String, String> p) {
        String number = p.get("serviceAccountNumber");
        JsonArray list = new JsonArray();
        if (number == null) return put(ok(), "services", list);
        Account account = state.account(number);
        if (account == null) return put(noAccount(), "services", list);
        long now = now();
        synchronized (account) {
            for (Subscription s : account.services) {
                JsonObject pkg = state.packageById(s.id);
                if (pkg == null) continue;
                JsonObject o = serviceCommon(pkg);
                o.addProperty("startDate", s.fromSeconds);
                o.addProperty("endDate", s.toSeconds);
                o.addProperty("serviceState", s.isActive(now) ? 1 : 2);
                o.addProperty("notConfirmed", 0);
                list.add(o);
            }
        }
        return put(ok(), "services", list);
    }

    private JsonObject serviceCommon(JsonObject pkg) {
        long id = lng(pkg, "id", 0);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("packageId", lng(pkg, "packageId", id));
        o.addProperty("type", str(pkg, "type", ""));
        o.addProperty("name", str(pkg, "name", ""));
        o.addProperty("description", str(pkg, "desc", ""));
        o.addProperty("externalId", "EXT-" + id);
        o.addProperty("mandatory", bool(pkg, "mandatory", false));
        o.addProperty("portalId", 1);
        o.addProperty("price", lng(pkg, "price", 0));
        o.addProperty("allowedPurchases", num(pkg, "allowedPurchases", 0));
        o.addProperty("unlimited", bool(pkg, "unlimited", false));
        o.addProperty("oneTime", false);
        o.add("networkTypes", array(Long.parseLong(state.regionString("networkTypeId"))));
        return o;
    }

    /**
     * An account's own product offer: the region's, with the account's number; anonymous devices
     * get the region's. The app merges an offered abonement over the account's subscription to it
     * (DataLoader#mergeServiceTypes), so an account's offer leaves out what it already holds.
     */
    private String offerId(Account account) {
        String region = state.regionString("productOfferId");
        return account == null ? region : region + account.number;
    }

    /** The product offer's terminals (the catalogue's packages), less those its account holds. */
    private JsonObject serviceTerminals(Map<String, String> p) {
        Account holder = null;
        synchronized (state) {
            for (Account a : state.accounts) if (offerId(a).equals(p.get("productOfferId"))) holder = a;
        }
        JsonArray list = new JsonArray();
        long now = now();
        for (JsonElement e : state.list("packages")) {
            JsonObject pkg = e.getAsJsonObject();
            if (holder != null) {
                synchronized (holder) {
                    Subscription held = holder.subscription(lng(pkg, "id", 0));
                    if (held != null && held.isActive(now)) continue;
                }
            }
            JsonObject o = serviceCommon(pkg);
            o.addProperty("sortOrder", num(pkg, "sort", 0));
            o.addProperty("subscribeMode", num(pkg, "subscribeMode", 0));
            o.addProperty("terminalType", Integer.parseInt(state.regionString("terminalType")));
            o.addProperty("isBasic", bool(pkg, "mandatory", false));
            o.addProperty("isInvisible", false);
            o.addProperty("isAccessByLock", false);
            o.addProperty("showIfInvisibleAndDepends", true);
            o.addProperty("unsubscribeByLimit", false);
            o.addProperty("textOn", "Подключено");
            o.addProperty("textOff", "Не подключено");
            if (pkg.has("sku")) o.addProperty("androidId", str(pkg, "sku", ""));
            o.add("depends", new JsonArray());
            o.add("parent", new JsonArray());
            list.add(o);
        }
        return put(put(ok(), "@version", lng(state.region, "dataVersion", 1)), "service", list);
    }

    // ---- favourites, media positions -----------------------------------------------------------

    private JsonObject favourites(Map<String, String> p) {
        Account account = state.account(p.get("serviceAccountNumber"));
        if (account == null) return put(noAccount(), "rows", new JsonArray());
        String name = profileName(p.get("profileName"));
        Profile profile = account.profile(name);
        if (profile == null) return put(error(CODE_NOT_FOUND, "Профиль не найден"), "rows", new JsonArray());
        JsonArray items = new JsonArray();
        synchronized (profile) {
            for (Long channelId : profile.favourites) {
                JsonObject o = new JsonObject();
                o.addProperty("channelId", String.valueOf(channelId));
                o.addProperty("profileName", profile.name);
                o.addProperty("mac-address", p.containsKey("mac-address") ? p.get("mac-address") : "");
                o.addProperty("dt", String.valueOf(now()));
                items.add(o);
            }
        }
        return put(ok(), "rows", array(put(new JsonObject(), "items", items)));
    }

    /** channelIdList is the whole new set, joined with commas (QuadenexApi#setFavouriteChannels). */
    private JsonObject setFavourites(Map<String, String> p) {
        Account account = state.account(p.get("serviceAccountNumber"));
        if (account == null) return noAccount();
        Profile profile = account.profile(profileName(p.get("profileName")));
        if (profile == null) return error(CODE_NOT_FOUND, "Профиль не найден");
        List<Long> ids = idList(p.get("channelIdList"));
        for (Long id : ids) {
            if (state.find("channels", id) == null) return error(CODE_NOT_FOUND, "Канал не найден: " + id);
        }
        synchronized (profile) {
            profile.favourites.clear();
            profile.favourites.addAll(ids);
        }
        return ok();
    }

    private JsonObject mediaPositions(Map<String, String> p) {
        Account account = state.account(p.get("serviceAccountNumber"));
        if (account == null) return put(noAccount(), "rows", new JsonArray());
        Profile profile = account.profile(profileName(p.get("profileName")));
        if (profile == null) return put(error(CODE_NOT_FOUND, "Профиль не найден"), "rows", new JsonArray());
        JsonArray items = new JsonArray();
        synchronized (profile) {
            for (Position pos : profile.positions.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("key", pos.key);
                o.addProperty("type", pos.type);
                o.addProperty("value", pos.value);
                o.addProperty("mac", pos.mac);
                o.addProperty("dt", pos.timeSeconds);
                o.addProperty("action", pos.action);
                o.addProperty("profileName", pos.profileName);
                items.add(o);
            }
        }
        return put(ok(), "rows", array(put(new JsonObject(), "items", items)));
    }

    private JsonObject addMediaPosition(Map<String, String> p) {
        Account account = state.account(p.get("serviceAccountNumber"));
        if (account == null) return noAccount();
        Profile profile = account.profile(profileName(p.get("profileName")));
        if (profile == null) return error(CODE_NOT_FOUND, "Профиль не найден");
        String type = p.get("type");
        if (type == null || !p.containsKey("key")) return error(CODE_BAD_REQUEST, "type and key are required");
        long key = longParam(p, "key", 0);
        Position pos = new Position(key, type, longParam(p, "value", 0), p.get("mac-address"), p.get("action"),
                profile.name, now());
        synchronized (profile) {
            profile.positions.put(type + ":" + key, pos);
        }
        return ok();
    }

    // ---- catalogue -------------------------------------------------------------------------------

    private JsonObject channels(Map<String, String> p) {
        long packageId = longParam(p, "channelPackageId", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.list("channels")) {
            if (ids(e.getAsJsonObject(), "packages").contains(packageId)) found.add(e.getAsJsonObject());
        }
        found.sort((a, b) -> Integer.compare(num(a, "num", 0), num(b, "num", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject c : page(found, p)) list.add(channelJson(c));
        return put(ok(), "channels_list", list);
    }

    private JsonObject channelJson(JsonObject c) {
        long id = lng(c, "id", 0);
        String stream = str(c, "stream", "");
        String logo = str(c, "logo", "");
        JsonObject o = new JsonObject();
        o.addProperty("bcid", id);
        o.addProperty("version", 1);
        o.addProperty("bcname", str(c, "name", ""));
        o.addProperty("bcdesc", str(c, "desc", ""));
        o.addProperty("url", stream);
        o.addProperty("pipUrl", stream);
        o.addProperty("smlOttURL", stream);
        o.addProperty("poster", logo);
        o.addProperty("logo2", logo);
        o.addProperty("bcal", num(c, "age", 0));
        o.addProperty("num", num(c, "num", 0));
        o.addProperty("bceid", id);
        o.addProperty("is_crypted", bool(c, "encrypted", false));
        o.addProperty("ottDvr", bool(c, "dvr", false) ? 1 : 0);
        o.add("loc", array(Long.parseLong(state.regionString("locationId"))));
        o.add("packages", longArray(ids(c, "packages")));
        o.add("subjects", longArray(ids(c, "subjects")));
        o.addProperty("isQualityMonitoring", false);
        o.addProperty("isTestStreamQuality", 0);
        o.addProperty("isOttEncrypted", bool(c, "encrypted", false));
        o.addProperty("isDvrCrypted", bool(c, "encrypted", false));
        JsonObject location = new JsonObject();
        location.addProperty("id", id);
        location.addProperty("url", stream);
        location.addProperty("hqUrl", stream);
        location.addProperty("pipUrl", stream);
        o.add("urls", array(put(new JsonObject(), "location", location)));
        return o;
    }

    private JsonObject channelSubjects() {
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list("channelSubjects")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("ChannelSubject_ID", lng(s, "id", 0));
            o.addProperty("ChannelSubject_name", str(s, "name", ""));
            o.addProperty("ChannelSubject_DISCRIMINATOR", "ChannelSubject");
            o.addProperty("ChannelSubject_description", str(s, "desc", ""));
            o.addProperty("ChannelSubject_sortOrder", num(s, "sort", 0));
            o.addProperty("ChannelSubject_logo", str(s, "logo", ""));
            rows.add(o);
        }
        return put(ok(), "row", rows);
    }

    private JsonObject accessLevels() {
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list("accessLevels")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("AccessLevelDictionary_ID", lng(s, "id", 0));
            o.addProperty("AccessLevelDictionary_name", str(s, "name", ""));
            o.addProperty("AccessLevelDictionary_DISCRIMINATOR", "AccessLevelDictionary");
            o.addProperty("AccessLevelDictionary_description", str(s, "desc", ""));
            o.addProperty("AccessLevelDictionary_sortOrder", num(s, "age", 0));
            o.addProperty("AccessLevelDictionary_logo", "");
            rows.add(o);
        }
        return put(ok(), "row", rows);
    }

    private long highestAccessLevel() {
        long id = 0;
        int age = -1;
        for (JsonElement e : state.list("accessLevels")) {
            if (num(e.getAsJsonObject(), "age", 0) > age) {
                age = num(e.getAsJsonObject(), "age", 0);
                id = lng(e.getAsJsonObject(), "id", 0);
            }
        }
        return id;
    }

    private int ageOfLevel(long levelId) {
        return num(state.find("accessLevels", levelId), "age", 0);
    }

    /** The id of the access level for the age; 0 when no level has that age. */
    private long levelOfAge(int age) {
        for (JsonElement e : state.list("accessLevels")) {
            if (num(e.getAsJsonObject(), "age", 0) == age) return lng(e.getAsJsonObject(), "id", 0);
        }
        return 0;
    }

    private JsonObject movieGenres() {
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list("movieGenres")) {
            JsonObject o = new JsonObject();
            o.addProperty("GenreDictionary_ID", lng(e.getAsJsonObject(), "id", 0));
            o.addProperty("GenreDictionary_name", str(e.getAsJsonObject(), "name", ""));
            rows.add(o);
        }
        return put(ok(), "row", rows);
    }

    private JsonObject serieGenres() {
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list("serieGenres")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("ContentBundleGenre_ID", lng(g, "id", 0));
            o.addProperty("ContentBundleGenre_name", str(g, "name", ""));
            o.addProperty("ContentBundleGenre_sortOrder", num(g, "sort", 0));
            o.addProperty("ContentBundleGenre_description", str(g, "desc", ""));
            rows.add(o);
        }
        return put(ok(), "row", rows);
    }

    private JsonObject programGenres() {
        JsonArray rows = new JsonArray();
        int number = 1;
        for (JsonElement e : state.list("programGenres")) {
            JsonObject o = new JsonObject();
            o.addProperty("@number", number++);
            o.addProperty("ProgramGenre_ID", lng(e.getAsJsonObject(), "id", 0));
            o.addProperty("ProgramGenre_name", str(e.getAsJsonObject(), "name", ""));
            rows.add(o);
        }
        return put(ok(), "row", rows);
    }

    /**
     * By package ("packageId", QuadenexApi2#getMovies) or by ids ("ID", comma-joined,
     * QuadenexApi2#getMoviesById: DataLoader sends film ids there; a package id also matches).
     */
    private JsonObject movies(Map<String, String> p) {
        Set<Long> wanted = new LinkedHashSet<>(idList(p.get("ID")));
        boolean byPackage = p.containsKey("packageId");
        long packageId = longParam(p, "packageId", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : state.movies()) {
            List<Long> packages = ids(m, "packages");
            boolean match = byPackage ? packages.contains(packageId)
                    : wanted.contains(lng(m, "id", 0)) || !Collections.disjoint(wanted, packages);
            if (match) found.add(m);
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : page(found, p)) list.add(movieJson(m));
        return put(ok(), "movie_list", list);
    }

    private JsonObject movieJson(JsonObject m) {
        long id = lng(m, "id", 0);
        JsonObject bundle = m.has("bundle") ? state.find("bundles", lng(m, "bundle", 0)) : null;
        JsonObject serie = bundle != null ? state.find("series", lng(bundle, "series", 0)) : null;
        JsonObject base = serie != null ? serie : m;
        long ageLevel = lng(m, "ageLevel", lng(base, "ageLevel", 0));
        List<Long> genres = m.has("genres") ? ids(m, "genres") : ids(bundle, "genres");
        String poster = str(m, "poster", str(base, "poster", ""));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", str(m, "name", ""));
        o.addProperty("year", num(m, "year", num(base, "year", 0)));
        o.addProperty("actors", str(m, "actors", str(base, "actors", "")));
        o.addProperty("director", str(m, "director", str(base, "director", "")));
        o.addProperty("country", str(m, "country", str(base, "country", "")));
        for (String key : new String[]{"logo", "logo2", "logo3", "logo4", "logo5"}) o.addProperty(key, poster);
        o.addProperty("al", num(m, "age", ageOfLevel(ageLevel)));
        o.addProperty("ageLevel", ageLevel);
        o.addProperty("ir", 0);
        o.addProperty("sDate", dateSeconds(str(m, "from", "2020-01-01")));
        o.addProperty("eDate", dateSeconds(str(m, "to", "2099-12-31")));
        o.addProperty("rating", dbl(m, "rating", dbl(base, "rating", 0)));
        o.addProperty("imdbR", dbl(m, "imdb", dbl(base, "imdb", 0)));
        o.addProperty("kinopR", dbl(m, "kinopoisk", dbl(base, "kinopoisk", 0)));
        o.addProperty("skoro", 0);
        o.addProperty("isErotic", ageOfLevel(ageLevel) >= 18);
        o.addProperty("isLastEpisode", bool(m, "last", false));
        o.add("loc", array(Long.parseLong(state.regionString("locationId"))));
        o.addProperty("newDays", dateSeconds(str(m, "added", "2024-01-01")));
        o.addProperty("isPopular", bool(m, "popular", false));
        o.addProperty("upload", bool(m, "download", false) ? 1 : 0);
        o.addProperty("mainGenre", genres.isEmpty() ? 0 : genres.get(0));
        o.add("genres", longArray(genres));
        o.addProperty("duration", lng(m, "duration", 0));
        o.add("packages", longArray(ids(m, "packages")));
        o.addProperty("orderNumber", num(m, "order", 0));
        if (bundle != null) o.add("bundles", array(lng(bundle, "id", 0)));
        if (m.has("sku")) o.addProperty("androidId", str(m, "sku", ""));
        JsonObject assets = new JsonObject();
        assets.add("ott_content_asset", array(assetJson(id * 10 + 1, m, str(m, "ifn", ""))));
        if (m.has("trailer")) assets.add("ott_preview_asset", array(assetJson(id * 10 + 2, m, str(m, "trailer", ""))));
        o.add("assets", assets);
        return o;
    }

    private JsonObject assetJson(long assetId, JsonObject m, String ifn) {
        JsonObject a = new JsonObject();
        a.addProperty("id", assetId);
        a.addProperty("asset_type", num(m, "assetType", 3));
        a.add("audioPIDs", new JsonArray());
        a.addProperty("duration", lng(m, "duration", 0));
        a.addProperty("ifn", ifn);
        a.addProperty("is_crypted", bool(m, "encrypted", false) && ifn.equals(str(m, "ifn", "")));
        a.add("loc", array(Long.parseLong(state.regionString("locationId"))));
        a.addProperty("transport", "HLS");
        return a;
    }

    /** One period per film of the package: its availability, in epoch milliseconds. */
    private JsonObject purchasePeriods(Map<String, String> p) {
        long packageId = longParam(p, "packageId", -1);
        JsonArray content = new JsonArray();
        for (JsonObject m : state.movies()) {
            if (!ids(m, "packages").contains(packageId)) continue;
            JsonObject period = new JsonObject();
            period.addProperty("sDate", dateSeconds(str(m, "from", "2020-01-01")) * 1000);
            period.addProperty("eDate", dateSeconds(str(m, "to", "2099-12-31")) * 1000);
            JsonObject o = new JsonObject();
            o.addProperty("id", lng(m, "id", 0));
            o.add("periods", array(period));
            content.add(o);
        }
        return put(ok(), "content", content);
    }

    private JsonObject movieDescription(Map<String, String> p) {
        JsonObject m = state.movie(longParam(p, "ID", -1));
        if (m == null) return put(error(CODE_NOT_FOUND, "Фильм не найден"), "dsc", new JsonArray());
        JsonObject d = new JsonObject();
        d.addProperty("id", lng(m, "id", 0));
        d.addProperty("description", str(m, "desc", ""));
        return put(ok(), "dsc", array(d));
    }

    /** "ID": comma-joined series ids (DataLoader), or a package id of their bundles. */
    private JsonObject series(Map<String, String> p) {
        Set<Long> wanted = new LinkedHashSet<>(idList(p.get("ID")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.list("series")) {
            JsonObject s = e.getAsJsonObject();
            long id = lng(s, "id", 0);
            boolean match = wanted.contains(id);
            for (JsonObject b : state.bundlesOfSerie(id)) match |= !Collections.disjoint(wanted, ids(b, "packages"));
            if (match) found.add(s);
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : page(found, p)) {
            long id = lng(s, "id", 0);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", str(s, "name", ""));
            o.addProperty("description", str(s, "desc", ""));
            o.addProperty("ageLevel", lng(s, "ageLevel", 0));
            o.addProperty("country", str(s, "country", ""));
            o.addProperty("director", str(s, "director", ""));
            o.addProperty("actors", str(s, "actors", ""));
            o.addProperty("rating", dbl(s, "rating", 0));
            o.addProperty("imdbR", dbl(s, "imdb", 0));
            o.addProperty("kinopR", dbl(s, "kinopoisk", 0));
            o.addProperty("year", num(s, "year", 0));
            o.addProperty("logo", str(s, "poster", ""));
            JsonArray bundles = new JsonArray();
            for (JsonObject b : state.bundlesOfSerie(id)) bundles.add(lng(b, "id", 0));
            o.add("bundles", bundles);
            o.add("genres", longArray(ids(s, "genres")));
            list.add(o);
        }
        return put(ok(), "series_list", list);
    }

    /** "ID": comma-joined bundle ids (DataLoader), or the bundles' package id. */
    private JsonObject bundles(Map<String, String> p) {
        Set<Long> wanted = new LinkedHashSet<>(idList(p.get("ID")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.list("bundles")) {
            JsonObject b = e.getAsJsonObject();
            if (wanted.contains(lng(b, "id", 0)) || !Collections.disjoint(wanted, ids(b, "packages"))) found.add(b);
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : page(found, p)) {
            long id = lng(b, "id", 0);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", str(b, "name", ""));
            o.add("series", longArray(ids(b, "series")));
            JsonArray movies = new JsonArray();
            for (JsonObject ep : state.episodesOf(id)) movies.add(lng(ep, "id", 0));
            o.add("movies", movies);
            o.add("genres", longArray(ids(b, "genres")));
            o.addProperty("orderNumber", num(b, "order", 0));
            list.add(o);
        }
        return put(ok(), "cb_list", list);
    }

    /** The purchases listed under one of the four list_purchased_by_acc paths. */
    private JsonObject purchased(String list, Map<String, String> p) {
        Account account = state.account(p.get("serviceAccountNumber"));
        if (account == null) return put(noAccount(), "rows", new JsonArray());
        List<Account> accounts = new ArrayList<>();
        accounts.add(account);
        Account secondary = state.account(p.get("secondaryServiceAccountNumber"));
        if (secondary != null && secondary != account) accounts.add(secondary);
        JsonArray rows = new JsonArray();
        for (Account a : accounts) {
            synchronized (a) {
                for (Purchase pu : a.purchases) {
                    if (pu.list.equals(list)) rows.add(put(new JsonObject(), "id", pu.contentId));
                }
            }
        }
        return put(ok(), "rows", rows);
    }

    // ---- EPG -------------------------------------------------------------------------------------

    /** "day" is MM/dd/yyyy (EpgTimeline#formatDate), in the server's time zone. */
    private JsonObject channelEpg(Map<String, String> p) {
        long channelId = longParam(p, "channelId", -1);
        if (state.find("channels", channelId) == null) {
            return put(error(CODE_NOT_FOUND, "Канал не найден"), "epg_list", new JsonArray());
        }
        LocalDate day;
        try {
            day = LocalDate.parse(p.get("day"), DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US));
        } catch (RuntimeException e) {
            return put(error(CODE_BAD_REQUEST, "day must be MM/dd/yyyy"), "epg_list", new JsonArray());
        }
        JsonArray list = new JsonArray();
        for (BackendEpg.Programme pr : epg.day(channelId, day)) list.add(programmeJson(pr));
        return put(ok(), "epg_list", list);
    }

    private JsonObject programmeJson(BackendEpg.Programme pr) {
        JsonObject o = new JsonObject();
        o.addProperty("eid", pr.id);
        o.addProperty("id", pr.id);
        o.addProperty("name", pr.title);
        o.addProperty("oName", pr.title);
        o.addProperty("desc", pr.description);
        JsonObject genre = state.find("programGenres", pr.genre);
        o.addProperty("category", str(genre, "name", ""));
        o.addProperty("genre", pr.genre);
        // The app compares a programme's "al" with the access levels' ids (EpgNavigator#openChannelEpg).
        o.addProperty("al", levelOfAge(pr.age));
        o.addProperty("sdate", pr.startSeconds);
        o.addProperty("fdate", pr.endSeconds);
        o.addProperty("clogo", str(pr.channel, "logo", ""));
        o.addProperty("c_id", String.valueOf(pr.channelId));
        o.addProperty("plAllowed", 1);
        o.addProperty("tstvAllowed", bool(pr.channel, "dvr", false) ? 1 : 0);
        o.addProperty("ir", 0);
        o.addProperty("discr", "EPG");
        o.addProperty("s_id", 0);
        return o;
    }

    private JsonObject epgDescription(Map<String, String> p) {
        BackendEpg.Programme pr = epg.byId(longParam(p, "ID", -1));
        if (pr == null) return put(error(CODE_NOT_FOUND, "Передача не найдена"), "dsc", new JsonArray());
        JsonObject d = new JsonObject();
        d.addProperty("id", pr.id);
        d.addProperty("description", pr.description);
        return put(ok(), "dsc", array(d));
    }

    /**
     * Programmes of the window whose title or description holds the text (any case), in start
     * order, at most "to". "channelId" is what EpgSearchTask sends: comma-joined channel package
     * ids; channel ids work too; empty means every channel.
     */
    private JsonObject searchEpg(Map<String, String> p) {
        String text = p.get("text");
        JsonArray list = new JsonArray();
        if (text == null || text.trim().isEmpty()) return put(ok(), "epg_list", list);
        String needle = text.trim().toLowerCase(Locale.ROOT);
        Set<Long> filter = new HashSet<>(idList(p.get("channelId")));
        long limit = longParam(p, "to", Long.MAX_VALUE);
        List<BackendEpg.Programme> found = new ArrayList<>();
        for (BackendEpg.Programme pr : epg.all()) {
            boolean channelOk = filter.isEmpty() || filter.contains(pr.channelId)
                    || !Collections.disjoint(filter, ids(pr.channel, "packages"));
            if (channelOk && (pr.title.toLowerCase(Locale.ROOT).contains(needle)
                    || pr.description.toLowerCase(Locale.ROOT).contains(needle))) {
                found.add(pr);
            }
        }
        found.sort((a, b) -> Long.compare(a.startSeconds, b.startSeconds));
        for (BackendEpg.Programme pr : found) {
            if (list.size() >= limit) break;
            list.add(programmeJson(pr));
        }
        return put(ok(), "epg_list", list);
    }

    // ---- purchases (billing) ---------------------------------------------------------------------

    /** A film (listed as VodPackage/EstVodPackage) or a bundle (ContentBundlePackage). */
    private JsonObject purchase(Map<String, String> p) {
        Account account = state.account(p.get("serviceAccountNumber"));
        if (account == null) return noAccount();
        long contentId = longParam(p, "contentId", -1);
        String list = purchaseList(contentId);
        if (list == null) return error(CODE_NOT_FOUND, "Контент не найден");
        synchronized (account) {
            if (account.purchase(contentId) != null) return error(CODE_ALREADY_PURCHASED, "Контент уже куплен");
            if (!state.paid) return error(CODE_UNPAID, MESSAGE_UNPAID);
            account.purchases.add(new Purchase(contentId, list, 0, now()));
        }
        return ok();
    }

    private JsonObject purchaseByAbonement(Map<String, String> p) {
        Account account = state.account(p.get("serviceAccountNumber"));
        if (account == null) return noAccount();
        long abonementId = longParam(p, "abonementId", -1);
        JsonObject abonement = state.packageById(abonementId);
        if (abonement == null || !"VODABONEMENT".equals(str(abonement, "type", ""))) {
            return error(CODE_NOT_FOUND, "Подписка не найдена");
        }
        long contentId = longParam(p, "contentId", -1);
        if (state.movie(contentId) == null) return error(CODE_NOT_FOUND, "Фильм не найден");
        int left;
        synchronized (account) {
            if (account.purchase(contentId) != null) return error(CODE_ALREADY_PURCHASED, "Контент уже куплен");
            if (!state.paid) return error(CODE_UNPAID, MESSAGE_UNPAID);
            int used = 0;
            for (Purchase pu : account.purchases) if (pu.abonementId == abonementId) used++;
            left = num(abonement, "allowedPurchases", 0) - used;
            if (left <= 0) return error(CODE_UNPAID, "Лимит покупок по подписке исчерпан");
            account.purchases.add(new Purchase(contentId, "VodPackage", abonementId, now()));
        }
        return put(ok(), "purchases_left", left - 1);
    }

    private String purchaseList(long contentId) {
        JsonObject movie = state.movie(contentId);
        if (movie != null) {
            for (Long pkg : ids(movie, "packages")) {
                if ("ESTVODPACKAGE".equals(str(state.packageById(pkg), "type", ""))) return "EstVodPackage";
            }
            return "VodPackage";
        }
        return state.find("bundles", contentId) != null ? "ContentBundlePackage" : null;
    }

    /** isSubscribe "false" ends a subscription; anything else asks billing for a new one. */
    private JsonObject subscribe(Map<String, String> p) {
        Account account = state.account(p.get("serviceAccountNumber"));
        if (account == null) return noAccount();
        long specId = longParam(p, "serviceSpecId", -1);
        if (state.packageById(specId) == null) return error(CODE_NOT_FOUND, "Услуга не найдена");
        long now = now();
        synchronized (account) {
            Subscription current = account.subscription(specId);
            if ("false".equalsIgnoreCase(p.get("isSubscribe"))) {
                if (current == null) return error(CODE_NOT_FOUND, "Услуга не подключена");
                account.services.remove(current);
                return ok();
            }
            if (current != null && current.isActive(now)) return error(CODE_ALREADY_SUBSCRIBED, "Услуга уже подключена");
            if (!state.paid) return error(CODE_UNPAID, MESSAGE_UNPAID);
            if (current != null) account.services.remove(current);
            long days = Math.max(longParam(p, "dayCount", 0), 30);
            account.services.add(new Subscription(specId, now, now + days * 86400));
        }
        return ok();
    }

    /** Prices by asset type for the package ("rules" in the data file), in kopecks. */
    private JsonObject terminalTypeRules(Map<String, String> p) {
        JsonObject pkg = state.packageById(longParam(p, "packageId", -1));
        JsonArray rows = new JsonArray();
        if (pkg != null && pkg.has("rules")) {
            for (JsonElement e : pkg.getAsJsonArray("rules")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", lng(r, "id", 0));
                o.addProperty("cur_id", lng(r, "id", 0));
                o.addProperty("cur_assetTypeExt", lng(r, "assetType", 0));
                o.addProperty("cur_price", lng(r, "price", 0));
                rows.add(o);
            }
        }
        return put(ok(), "row", rows);
    }

    // ---- promo -----------------------------------------------------------------------------------

    private JsonObject promoSchedule(Map<String, String> p) {
        String interfaceId = p.get("interfaceId");
        if (interfaceId == null) return error(CODE_BAD_REQUEST, "interfaceId is required");
        JsonArray promoIds = new JsonArray();
        for (JsonElement e : state.list("promos")) {
            JsonArray interfaces = e.getAsJsonObject().getAsJsonArray("interfaces");
            for (JsonElement i : interfaces) {
                if (i.getAsString().equals(interfaceId)) promoIds.add(str(e.getAsJsonObject(), "id", ""));
            }
        }
        long today = BackendEpg.today().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        JsonObject d = new JsonObject();
        d.addProperty("id", "schedule-" + interfaceId);
        d.addProperty("name", interfaceId);
        d.add("p_offers", array(state.regionString("productOfferId")));
        d.add("locations", array(state.regionString("locationId")));
        d.addProperty("interfaceId", interfaceId);
        d.addProperty("startDate", today - 86400);
        d.addProperty("endDate", today + 7 * 86400);
        d.addProperty("duration", 10);
        d.add("res_specs", new JsonArray());
        d.add("promos", promoIds);
        d.addProperty("from_sec", "0");
        d.addProperty("to_sec", "86400");
        return put(ok(), "promo_schedule", d);
    }

    private JsonObject promos(Map<String, String> p) {
        Set<String> wanted = new HashSet<>();
        if (p.get("ID") != null) {
            for (String s : p.get("ID").split("[,;\\s]+")) if (!s.isEmpty()) wanted.add(s);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : state.list("promos")) {
            JsonObject pr = e.getAsJsonObject();
            if (!wanted.contains(str(pr, "id", ""))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(pr, "id", ""));
            o.addProperty("name", str(pr, "name", ""));
            o.addProperty("dsc", str(pr, "desc", ""));
            o.addProperty("logo3", str(pr, "image", ""));
            o.addProperty("logo4", str(pr, "image", ""));
            o.addProperty("c_id", String.valueOf(lng(pr, "movie", 0)));
            o.addProperty("displayFrequence", 1);
            o.addProperty("eventDate", now());
            o.addProperty("discr", str(pr, "type", "VIDEOMOVIE"));
            list.add(o);
        }
        return put(ok(), "promo_list", list);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject ok() {
        return put(put(new JsonObject(), "code", CODE_OK), "message", "OK");
    }

    static JsonObject error(int code, String message) {
        return put(put(new JsonObject(), "code", code), "message", message);
    }

    private static JsonObject put(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static JsonObject put(JsonObject o, String key, Number value) {
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject put(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject noAccount() {
        return error(CODE_NO_ACCOUNT, "Лицевой счёт не найден");
    }

    /** Items from..to of a list, both inclusive (DataLoader pages 0..500, then 501..1001). */
    private static <T> List<T> page(List<T> items, Map<String, String> p) {
        long from = Math.max(0, longParam(p, "from", 0));
        long to = longParam(p, "to", Long.MAX_VALUE - 1);
        List<T> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (i >= from && i <= to) result.add(items.get(i));
        }
        return result;
    }

    static long longParam(Map<String, String> p, String key, long def) {
        String v = p.get(key);
        if (v == null) return def;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static List<Long> idList(String joined) {
        List<Long> result = new ArrayList<>();
        if (joined == null) return result;
        for (String s : joined.replace("[", "").replace("]", "").split("[,;\\s]+")) {
            if (s.isEmpty()) continue;
            try {
                result.add(Long.parseLong(s));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return result;
    }

    /** QuadenexApi URL-encodes profile names itself before Retrofit encodes the query again. */
    static String profileName(String value) {
        if (value == null) return null;
        try {
            return value.contains("%") ? URLDecoder.decode(value, "UTF-8") : value;
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    private static JsonArray array(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    private static JsonArray array(String... items) {
        JsonArray a = new JsonArray();
        for (String s : items) a.add(s);
        return a;
    }

    private static JsonArray array(long item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    private static JsonArray longArray(List<Long> items) {
        JsonArray a = new JsonArray();
        for (Long l : items) a.add(l);
        return a;
    }
}
