/*
 * Client for the IPTV backend, built on BaseRetrofitApi. initServices creates several Retrofit
 * service proxies with different path prefixes, and each public method picks one proxy and adds
 * session values from AppPreferences, the device UID and the literal session "noSession". Blocking
 * methods call execute() on the caller's thread and turn failures into null or Response.error().
 * Observable methods return Retrofit observables that send nothing until someone subscribes.
 * changeBaseUrl replaces the public service fields, so a caller holding an old field value keeps
 * talking to the old host.
 */
package com.taltaria.quadenex.api;

import com.taltaria.quadenex.api.responses.AddMediaPositionResponse;
import com.taltaria.quadenex.api.responses.AuthorizeResponse;
import com.taltaria.quadenex.api.responses.CurGeolocationResponse;
import com.taltaria.quadenex.api.responses.EpgDescriptionResponse;
import com.taltaria.quadenex.api.responses.EpgResponse;
import com.taltaria.quadenex.api.responses.GetFavouriteChannel;
import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse;
import com.taltaria.quadenex.api.responses.ListProfilesResponse;
import com.taltaria.quadenex.api.responses.ListTerTypeRulesResponse;
import com.taltaria.quadenex.api.responses.MakePurchaseByAbonementResponse;
import com.taltaria.quadenex.api.responses.MakePurchaseResponse;
import com.taltaria.quadenex.api.responses.MakeSubscribeResponse;
import com.taltaria.quadenex.api.responses.MediaPositionsResponse;
import com.taltaria.quadenex.api.responses.MovieDescriptionResponse;
import com.taltaria.quadenex.api.responses.NetworkConfigResponse;
import com.taltaria.quadenex.api.responses.ProgramGenresResponse;
import com.taltaria.quadenex.api.responses.PromoResponse;
import com.taltaria.quadenex.api.responses.PromoScheduleResponse;
import com.taltaria.quadenex.api.responses.Response;
import com.taltaria.quadenex.api.responses.UpdateProfileResponse;
import com.taltaria.quadenex.database.model.ProfileAction;
import com.taltaria.quadenex.exceptions.AuthorizeFailedException;
import com.taltaria.quadenex.exceptions.NetworkConfigException;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.EpgTimeline;
import com.taltaria.quadenex.util.FormatUtils;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import timber.log.Timber;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

public class QuadenexApi extends BaseRetrofitApi {
    public QuadenexApi2 mainService = null;
    private QuadenexApi2 spineService = null;
    public QuadenexApi2 cacheService = null;
    public LocationApi legacyService = null;
    public QuadenexApi2 simpleCacheService = null;
    /**
     * Always built with a null base URL, so it stays on the default host even after changeBaseUrl;
     * the geolocation and network-config lookups go through it.
     */
    private QuadenexApi2 defaultSpineService = null;
    private AppPreferences sessionStore;


    public QuadenexApi() {
        super();
        initServices(null);
    }


    public QuadenexApi(OkHttpClient httpClient, TypeAdapters converterFactory, AppPreferences sessionStore) {
        super(httpClient, converterFactory);
        this.sessionStore = sessionStore;
        initServices(null);
    }

    /**
     * Blocking authorization through spineService, using the device UID and the stored secret key.
     * With code 0 and at least one data entry, the first entry is saved through
     * ProfileSessionHelper and returned; any other reply is logged with an
     * AuthorizeFailedException. A missing body makes response.code throw NullPointerException,
     * which the catch turns into a log line and a null result, just as it does for network errors.
     */
    private AuthorizeResponse.Data authorizeData(String platform, String deviceModel, String login,
                                                 String password, String pinCodeAccess) {
        AuthorizeResponse.Data authData = null;
        try {
            AuthorizeResponse response = spineService.authorize(DeviceInfo.getOrCreateUid(), ProfileSessionHelper.getSecretKey(),
                    platform, deviceModel, login, password, pinCodeAccess)
                    .execute().body();
            if (response.code == 0 && response.data != null && response.data.length > 0) {
                ProfileSessionHelper.saveAuthorizeData(response.data[0]);
                authData = response.data[0];
            } else Timber.e(new AuthorizeFailedException(), "authData is null: %s", response);
        } catch (Exception e) {
            Timber.e(e, "authData is null because of ");
        }
        return authData;
    }

    private List<ListProfilesResponse.Profile> loadProfiles(boolean createNew) {
        // Without a service account number no request is made and the result is null.
        if (sessionStore.getServiceAccountNumber() == null) return null;
        List<ListProfilesResponse.Profile> profiles = null;
        try {
            ListProfilesResponse response = mainService.getAvailableProfiles(sessionStore.getServiceAccountNumber(),
                            DeviceInfo.getOrCreateUid(),
                            "noSession")
                    .execute()
                    .body();
            // When createNew is set, a null list, an empty list or a list with no master profile
            // leads to inserting a profile named "master" and fetching again once. The second call
            // passes false, so the recursion is at most one level deep, and its result is returned
            // even if it still has no master.
            if (createNew && (response == null || response.profiles == null || response.profiles.size() == 0
                    || !containsMaster(response.profiles))) {
                Timber.d("Create new profile");
                // The response to the insert is not checked; the re-fetch alone decides what is
                // returned.
                mainService.insertProfile(sessionStore.getServiceAccountNumber(),
                        DeviceInfo.getOrCreateUid(),
                        "noSession",
                        "master").execute();
                profiles = loadProfiles(false);
            } else {
                profiles = response != null ? response.profiles : null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return profiles;
    }

    /**
     * A null list counts as having no master, which makes loadProfiles create one.
     */
    private boolean containsMaster(List<ListProfilesResponse.Profile> items) {
        if (items != null) {
            for (ListProfilesResponse.Profile item : items) {
                if (item.isMaster()) return true;
            }
        }
        return false;
    }

    /**
     * Returns the wrapper when isSuccess holds. Otherwise it puts the server message into a
     * RuntimeException that RxJava's propagate throws, so inside a map step the stream ends with
     * onError.
     */
    static Response checkSuccess(Response wrapper) {
        if (wrapper.isSuccess()) {
            return wrapper;
        } else {
            throw rx.exceptions.Exceptions.propagate(new RuntimeException(wrapper.message));
        }
    }

    /**
     * The response is ignored and the very same set reference is returned, so later changes to the
     * caller's set are seen by whoever receives it.
     */
    static Set identitySet(Set channelsIds, Response response) {
        return channelsIds;
    }

    /**
     * Each call builds new Retrofit objects and overwrites the fields; a null url means the
     * default host. With url null, for example, spineService's base is the default host plus
     * "/smarttube/master/spine/services/json4/", while mainService and legacyService both use the
     * bare root plus "/".
     */
    private void initServices(String url) {
        mainService = createRetrofit("", url).create(QuadenexApi2.class);
        // Passing null here rather than url is what keeps defaultSpineService on the default host.
        defaultSpineService = createRetrofit("/smarttube/master/spine/services/json4/", (String) null).create(QuadenexApi2.class);
        spineService = createRetrofit("/smarttube/master/spine/services/json4/", url).create(QuadenexApi2.class);
        cacheService = createRetrofit("/CacheClientJson/json/", url).create(QuadenexApi2.class);
        simpleCacheService = createRetrofit("/CacheClientJson/simple/json/", url).create(QuadenexApi2.class);
        legacyService = createRetrofit("", url).create(LocationApi.class);

    }


    /**
     * Takes platform and device model from DeviceInfo; any failure gives null, so callers must
     * check the result.
     */
    public AuthorizeResponse.Data authorize(String login, String password, String secret) {
        return authorizeData(DeviceInfo.getPlatform(), DeviceInfo.getDeviceModel(), login, password, secret);
    }

    /**
     * Blocking call that keeps the first row only when code is 0 and rows is non-empty. A null
     * body or a null rows array throws inside the try and gives null.
     */
    public CurGeolocationResponse.Data getCurGeolocation() {
        CurGeolocationResponse.Data geoLoc = null;
        try {
            CurGeolocationResponse response = defaultSpineService.getCurGeolocation()
                    .execute().body();
            if (response.code == 0 && response.rows.length > 0) geoLoc = response.rows[0];
        } catch (Exception e) {
            Timber.e(e, "Error getting network config: ");
        }
        return geoLoc;
    }

    /**
     * Blocking search on cacheService, scoped by the session's product offer and location. An
     * IOException gives null, and so does a non-2xx reply, because Retrofit's body() is null in
     * that case.
     */
    public EpgResponse searchEpg(String query, String epgType, int count) {
        EpgResponse epgResponse = null;
        try {
            epgResponse = cacheService.searchEpg(sessionStore.getProductOfferId(),
                    epgType,
                    sessionStore.getLocationId(),
                    query,
                    count)
                    .execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return epgResponse;
    }


    /**
     * Nothing is sent until the returned Observable is subscribed; the same holds for every
     * Observable method in this class.
     */
    public rx.Observable<MovieDescriptionResponse> getMovieDescription(long mediaId) {
        return cacheService.getMovieDescription(mediaId);
    }

    /**
     * Every subscription sends the fixed arguments "true", "noSession" and 0; only the tariff and
     * isExpire vary.
     */
    public rx.Observable<MakeSubscribeResponse> makeSubscribe(long tariffId, int isExpire) {
        return mainService.subscribe(
                sessionStore.getServiceAccountNumber(),
                tariffId,
                "true",
                "noSession",
                DeviceInfo.getOrCreateUid(),
                0,
                isExpire);
    }

    public rx.Observable<MakePurchaseByAbonementResponse> makePurchaseByAbonement(long abonentId, long productOfferId, long subAccountId) {
        return mainService.purchaseByAbonement(
                abonentId,
                productOfferId,
                subAccountId,
                sessionStore.getServiceAccountNumber(),
                "noSession",
                DeviceInfo.getOrCreateUid());
    }

    public rx.Observable<MakePurchaseResponse> makePurchase(long mediaId, long tariffId, long parentSubServiceId, String byPeriod) {
        return mainService.purchaseMovie(mediaId,
                tariffId,
                parentSubServiceId,
                sessionStore.getServiceAccountNumber(),
                byPeriod,
                "noSession",
                DeviceInfo.getOrCreateUid(),
                0);
    }

    /**
     * The date is formatted with EpgTimeline.formatDate before the request, and the location comes
     * from the session.
     */
    public rx.Observable<EpgResponse> getEpgByDate(long channelId, Date date) {
        return cacheService.getChannelEpg(channelId, sessionStore.getLocationId(), EpgTimeline.formatDate(date));
    }


    public rx.Observable<AddMediaPositionResponse> addMediaPosition(String serviceId, ProfileAction action) {
        String profileName = sessionStore.getProfileName();
        // Without a profile name the method returns an Observable that completes at once with no
        // items, so no position is sent.
        if (profileName == null) {
            return rx.Observable.empty();
        }
        try {
            // Java guarantees UTF-8 support, so the catch path, which would keep the raw name,
            // does not occur.
            profileName = URLEncoder.encode(profileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mainService.addMediaPosition(
                serviceId,
                action.key,
                DeviceInfo.getOrCreateUid(),
                "noSession",
                DeviceInfo.getPlatform(),
                action.type,
                action.value,
                action.action,
                profileName);
    }

    /**
     * A null profile name makes URLEncoder.encode throw NullPointerException, which is caught, so
     * the request goes out with a null profile name. The IDs are joined with FormatUtils.joinList
     * using a comma separator, and on success the stream emits the same set that was passed in.
     */
    public rx.Observable<Set<Long>> setFavouriteChannels(Set<Long> channelsIds) {
        String profileName = null;
        try {
            profileName = URLEncoder.encode(sessionStore.getProfileName(), "UTF-8");
        } catch (UnsupportedEncodingException | NullPointerException e) {
            e.printStackTrace();
        }
        rx.Observable<Set<Long>> observable = null;
        try {
            observable = mainService.setFavouriteChannels(
                    FormatUtils.joinList(",", new ArrayList<Long>(channelsIds)),
                    sessionStore.getServiceAccountNumber(),
                    profileName,
                    DeviceInfo.getOrCreateUid(),
                    "noSession")
                    .map(FavouriteChannelsFunc.create(channelsIds));
        } catch (Exception e) {

            Timber.e(e, "Error during performing request call set favourite channel");
        }
        Timber.d(" call set favourite channel");
        return observable;
    }

    public rx.Observable<PromoResponse> getPromo(String[] promoIds) {
        return cacheService.getPromo(FormatUtils.joinArray(",", promoIds));
    }

    /**
     * Rebuilds every service except defaultSpineService against serverUrl; passing null sends them
     * back to the default host.
     */
    public void changeBaseUrl(String serverUrl) {
        initServices(serverUrl);
    }

    /**
     * Blocking call; any exception is logged and gives null.
     */
    public ListGroupDevicesResponse getListGroupDevices() {
        ListGroupDevicesResponse groupDeviceResult = null;
        try {
            groupDeviceResult = mainService.getGroupDevices(sessionStore.getServiceAccountNumber())
                    .execute().body();
        } catch (Exception e) {
            Timber.e(e, "error requesting listGroupDevices");
        }
        return groupDeviceResult;
    }

    /**
     * Follows the same first-entry rule as getCurGeolocation, but a non-zero code or empty data is
     * logged with a NetworkConfigException. The IP address is sent together with the device UID.
     */
    public NetworkConfigResponse.Data getNetworkConfig(String ipAdress) {

        NetworkConfigResponse.Data netConf = null;
        try {
            NetworkConfigResponse response = defaultSpineService.getNetworkConfig(DeviceInfo.getOrCreateUid(), ipAdress)
                    .execute().body();

            if (response.code == 0 && response.data.length > 0) netConf = response.data[0];
            else
                Timber.e(new NetworkConfigException(), "networkConfig null: response = %s", response);

        } catch (Exception e) {
            Timber.e(e, "Error getting network config: ");
        }
        return netConf;

    }

    /**
     * Only a thrown exception gives Response.error() instead of null; a reply without a body still
     * gives null from body().
     */
    public Response linkGroup(String baseUrl, String serviceType) {
        Response result = null;
        try {
            result = mainService.linkToGroup(DeviceInfo.getOrCreateUid(), baseUrl, serviceType)
                    .execute().body();

        } catch (Exception e) {
            Timber.e(e, "Error during performing request call linkGroup");
            result = Response.error();
        }
        return result;
    }

    public rx.Observable<EpgDescriptionResponse> getEpgDescription(long epgId) {
        return cacheService.getEpgDescription(epgId);
    }


    /**
     * Sends the given value with the account number through unlinkFromGroup; failures are handled
     * as in linkGroup.
     */
    public Response linkGroupByCode(String unlink) {
        Response result = null;
        try {
            result = mainService.unlinkFromGroup(unlink, sessionStore.getServiceAccountNumber())
                    .execute().body();
        } catch (Exception e) {
            Timber.e(e, "Error during performing request call linkGroup");
            result = Response.error();
        }
        return result;
    }

    /**
     * Sends the email with the device UID and baseUrl; failures are handled as in linkGroup.
     */
    public Response linkGroupByEmail(String baseUrl, String email) {
        Response result = null;
        try {
            result = mainService.linkToGroupByEmail(DeviceInfo.getOrCreateUid(), baseUrl, email)
                    .execute().body();
        } catch (Exception e) {
            Timber.e(e, "Error during performing request call linkGroupByEmail");
            result = Response.error();
        }
        return result;
    }


    /**
     * Observable form of getListGroupDevices; errors arrive through onError instead of as a null
     * result.
     */
    public rx.Observable<ListGroupDevicesResponse> observeListGroupDevices() {
        return mainService.observeGroupDevices(sessionStore.getServiceAccountNumber());
    }

    /**
     * Scoped by the session's location, product offer and terminal type, through the simple cache
     * path.
     */
    public rx.Observable<ListTerTypeRulesResponse> getTerTypeRules(long serviceID) {
        return simpleCacheService.getTerminalTypeRules(serviceID,
                sessionStore.getLocationId(),
                sessionStore.getProductOfferId(),
                sessionStore.getTerminalType());
    }

    /**
     * Passes true, so a master profile is created when the account has none.
     */
    public List<ListProfilesResponse.Profile> getProfiles() {
        return loadProfiles(true);
    }

    /**
     * The map step turns a reply whose isSuccess is false into onError carrying the server
     * message.
     */
    public rx.Observable<Response> checkLinkedGroup(String terminalId) {
        return mainService.observeUnlinkFromGroup(terminalId, sessionStore.getServiceAccountNumber())
                .map(ResponseUnwrapFunc.getInstance());
    }

    /**
     * Blocking call; only IOException is caught, giving null.
     */
    public ProgramGenresResponse getProgramGenres() {
        ProgramGenresResponse response = null;
        try {
            response = simpleCacheService.getProgramGenres()
                    .execute()
                    .body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Sends an empty first argument together with the session location, the schedules string and
     * the platform.
     */
    public rx.Observable<PromoScheduleResponse> getPromoSchedule(String schedules) {
        return simpleCacheService.getPromoSchedules("", sessionStore.getLocationId(), schedules, DeviceInfo.getPlatform());
    }

    /**
     * profile_id defaults to 0 when nothing is stored, and the request is still built with that
     * ID.
     */
    public rx.Observable<UpdateProfileResponse> updateProfile() {
        long id = sessionStore.getLong("profile_id", 0L);
        return mainService.updateProfileAccessLevels(id,
                DeviceInfo.getOrCreateUid(),
                "noSession",
                sessionStore.getAgeLimitServerId(),
                sessionStore.getAccessLevelServerId(),
                sessionStore.getAccessLevelPin()
        );
    }

    /**
     * Without a profile name an empty Observable is returned that completes with no items;
     * otherwise the name is URL-encoded as in addMediaPosition.
     */
    public rx.Observable<MediaPositionsResponse> getMediaPositions(String mode) {
        String profileName = null;

        if (sessionStore.getProfileName() == null) {
            MediaPositionsResponse response = new MediaPositionsResponse();
            response.mediaPositionRows = new ArrayList<>();
            return rx.Observable.empty();
        } else {
            try {
                profileName = URLEncoder.encode(sessionStore.getProfileName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return mainService.getMediaPositions(mode,
                DeviceInfo.getOrCreateUid(),
                "noSession",
                profileName);
    }

    /**
     * Unlike the other blocking calls, this one lets IOException reach the caller. The profile ID
     * and device UID are sent both as call arguments and inside the body map, under "ID" and
     * "mac-address", next to the reminders string and the session literal.
     */
    public UpdateProfileResponse updateReminders(String reminders) throws IOException {
        long id = sessionStore.getLong("profile_id", 0L);
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("ID", id);
        body.put("mac-address", DeviceInfo.getOrCreateUid());
        body.put("reminders", reminders);
        body.put("sessionId", "noSession");
        return mainService.updateProfile(id, DeviceInfo.getOrCreateUid(), "noSession", body)
                .execute().body();

    }


    /**
     * A missing profile name is swallowed and the request is built with null. If building the call
     * throws, the error is logged and null is returned.
     */
    public rx.Observable<GetFavouriteChannel> getFavouriteChannels() {
        rx.Observable<GetFavouriteChannel> observable = null;
        String profileName = null;
        try {
            profileName = URLEncoder.encode(sessionStore.getProfileName(), "UTF-8");
        } catch (UnsupportedEncodingException | NullPointerException e) {
            // the request goes without a profile name
        }
        try {
            observable = mainService.getFavouriteChannel(
                    sessionStore.getServiceAccountNumber(),
                    profileName,
                    DeviceInfo.getOrCreateUid(),
                    "noSession");
        } catch (Exception e) {
            Timber.e(e, "Error during performing request call set favourite channel");
        }
        Timber.d(" call set favourite channel");
        return observable;
    }
}
