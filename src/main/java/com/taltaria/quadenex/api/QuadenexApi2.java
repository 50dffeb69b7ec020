/*
 * Declares the Retrofit endpoints the client calls for catalogue data (channels, movies, series,
 * bundles, genres, EPG), account and billing lookups, purchases and subscriptions, profiles,
 * device groups, playback positions and promos. Each method maps its arguments onto query
 * parameters, or onto form fields for the two POST methods, and has the reply parsed into the
 * declared response type. Methods returning Call run only when the caller executes or enqueues
 * them, while those returning rx.Observable send their request when subscribed. Several endpoints
 * are declared twice, once in each style or with a differently typed identifier.
 */
package com.taltaria.quadenex.api;

import com.taltaria.quadenex.api.responses.AccessLevelsResponse;
import com.taltaria.quadenex.api.responses.AddMediaPositionResponse;
import com.taltaria.quadenex.api.responses.AuthorizeResponse;
import com.taltaria.quadenex.api.responses.BillingInfoResponse;
import com.taltaria.quadenex.api.responses.BundlesResponse;
import com.taltaria.quadenex.api.responses.ChannelSubjectsResponse;
import com.taltaria.quadenex.api.responses.ChannelsResponse;
import com.taltaria.quadenex.api.responses.CurGeolocationResponse;
import com.taltaria.quadenex.api.responses.EpgDescriptionResponse;
import com.taltaria.quadenex.api.responses.EpgResponse;
import com.taltaria.quadenex.api.responses.GetFavouriteChannel;
import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse;
import com.taltaria.quadenex.api.responses.ListProfilesResponse;
import com.taltaria.quadenex.api.responses.ListPurchasedResponse;
import com.taltaria.quadenex.api.responses.ListTerTypeRulesResponse;
import com.taltaria.quadenex.api.responses.MakePurchaseByAbonementResponse;
import com.taltaria.quadenex.api.responses.MakePurchaseResponse;
import com.taltaria.quadenex.api.responses.MakeSubscribeResponse;
import com.taltaria.quadenex.api.responses.MediaPositionsResponse;
import com.taltaria.quadenex.api.responses.MovieDescriptionResponse;
import com.taltaria.quadenex.api.responses.MovieGenresResponse;
import com.taltaria.quadenex.api.responses.MoviesResponse;
import com.taltaria.quadenex.api.responses.MoviesResponsePurchasePeriod;
import com.taltaria.quadenex.api.responses.NetworkConfigResponse;
import com.taltaria.quadenex.api.responses.ProgramGenresResponse;
import com.taltaria.quadenex.api.responses.PromoResponse;
import com.taltaria.quadenex.api.responses.PromoScheduleResponse;
import com.taltaria.quadenex.api.responses.Response;
import com.taltaria.quadenex.api.responses.SerieGenresResponse;
import com.taltaria.quadenex.api.responses.SeriesResponse;
import com.taltaria.quadenex.api.responses.ServiceTerminalsResponse;
import com.taltaria.quadenex.api.responses.ServicesResponse;
import com.taltaria.quadenex.api.responses.UpdateProfileResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuadenexApi2 {

    /**
     * The reply comes from ContentBundleGenre/list, and nothing is sent beyond the path.
     */
    @GET("ContentBundleGenre/list")
    Call<SerieGenresResponse> getSerieGenres();

    /**
     * The package id goes out as a long packageId, with deviceType alongside it.
     */
    @GET("VodPackage/list_purchase_period")
    Call<MoviesResponsePurchasePeriod> getPurchasePeriods(@Query("packageId") long packageId,
            @Query("deviceType") String deviceType);

    /**
     * from and to page through the channel list of one channel package, and the path sits under
     * CacheClientJson/json rather than directly under the base path.
     */
    @GET("CacheClientJson/json/ChannelPackage/list_channels")
    Call<ChannelsResponse> getChannels(@Query("channelPackageId") long channelPackageId,
            @Query("locationId") String locationId, @Query("from") int from, @Query("to") int to);

    /**
     * The package is sent as "packageId" here. getMoviesByIds hits the same path but sends a String
     * "ID" instead.
     */
    @GET("VodPackage/list_movies")
    Call<MoviesResponse> getPackageMovies(@Query("packageId") long packageId,
            @Query("ottLocationId") String ottLocationId,
            @Query("from") int from, @Query("to") int to,
            @Query("deviceType") String deviceType);

    /**
     * Profile id, MAC address and session go in the query string, and every entry of params is
     * form-encoded into the POST body as a field.
     */
    @FormUrlEncoded
    @POST("smarttube/master/spine/services/json4/Profile/update_new")
    Call<UpdateProfileResponse> updateProfile(@Query("ID") long profileId,
            @Query("mac-address") String macAddress,
            @Query("sessionId") String sessionId,
            @FieldMap Map<String, Object> params);

    /**
     * The device uid and current location are both sent as strings.
     */
    @GET("ott/get_network_config")
    Call<NetworkConfigResponse> getNetworkConfig(@Query("uid") String uid,
            @Query("curLocation") String curLocation);

    /**
     * The argument named coursePackageId is sent as the string query parameter ID.
     */
    @GET("SeriesPackage/list_series")
    Call<SeriesResponse> getSeriesByIds(@Query("ID") String coursePackageId,
            @Query("locationId") String locationId, @Query("from") int from,
            @Query("to") int to);

    /**
     * This works like getSeriesByIds against ContentBundlePackage/list_bundles, and it also sends
     * deviceType.
     */
    @GET("ContentBundlePackage/list_bundles")
    Call<BundlesResponse> getBundlesByIds(@Query("ID") String bundlePackageId,
            @Query("locationId") String locationId, @Query("from") int from,
            @Query("to") int to, @Query("deviceType") String deviceType);

    /**
     * The serviceAccount argument is sent as serviceAccountNumber, together with the MAC address
     * and session.
     */
    @GET("smarttube/master/spine/services/json4/ServiceAccount/get_billing_info")
    Call<BillingInfoResponse> getBillingInfo(
            @Query("serviceAccountNumber") String serviceAccount,
            @Query("mac-address") String macAddress,
            @Query("sessionId") String sessionId);

    /**
     * This sends only an upper bound to, with no from, so the search results are capped rather
     * than paged.
     */
    @GET("EPG/search")
    Call<EpgResponse> searchEpg(@Query("poId") String poId, @Query("channelId") String channelId, @Query("locationId") String locationId,
            @Query("text") String text, @Query("to") int to);

    /**
     * The no-cache header makes an OkHttp cache revalidate with the server instead of serving a
     * stored copy of this account-specific list.
     */
    @GET("smarttube/master/spine/services/json4/VodPackage/list_purchased_by_acc")
    @Headers("Cache-Control: no-cache")
    Call<ListPurchasedResponse> listRented(@Query("serviceAccountNumber") String accountNumber,
            @Query("secondaryServiceAccountNumber") String secondaryAccountNumber,
            @Query("sessionId") String sessionId,
            @Query("mac-address") String macAddress,
            @Query("deviceType") String deviceType);

    /**
     * Seven query parameters are sent, all as strings, including the hash and the current location
     * and sub-location.
     */
    @GET("ott/ott_authorize")
    Call<AuthorizeResponse> authorize(@Query("uid") String uid, @Query("hash") String hash,
            @Query("deviceType") String deviceType,
            @Query("terminalName") String terminalName,
            @Query("geoLocId") String geoLocId,
            @Query("curLocation") String curLocation,
            @Query("curSubLocation") String curSubLocation);

    /**
     * The description is looked up by the long mediaId, sent as ID.
     */
    @GET("VodPackage/get_dsc")
    rx.Observable<MovieDescriptionResponse> getMovieDescription(@Query("ID") long mediaId);

    /**
     * coursePackageId is sent as contentId and packageId as contentPackageId, so the argument
     * order must match these names rather than the query keys.
     */
    @GET("smarttube/master/spine/services/json4/VideoMovie/web_purchase_by_abonement")
    rx.Observable<MakePurchaseByAbonementResponse> purchaseByAbonement(@Query("abonementId") long abonementId,
            @Query("contentId") long coursePackageId,
            @Query("contentPackageId") long packageId,
            @Query("serviceAccountNumber") String serviceAccount,
            @Query("sessionId") String sessionId,
            @Query("mac-address") String macAddress);

    /**
     * notifyOSS is a primitive int, so it is always present in the request, even when zero.
     */
    @GET("smarttube/master/spine/services/json4/VideoMovie/web_purchase")
    rx.Observable<MakePurchaseResponse> purchaseMovie(@Query("contentId") long contentId,
            @Query("contentPackageId") long contentPackageId,
            @Query("contentUsageRuleId") long contentUsageRuleId,
            @Query("serviceAccountNumber") String serviceAccountNumber,
            @Query("assetName") String assetName,
            @Query("sessionId") String sessionId,
            @Query("mac-address") String macAddress,
            @Query("notifyOSS") int notifyOSS);

    /**
     * day is passed through as a string, and its format is left to the caller.
     */
    @GET("EPG/get_by_Chnnl")
    rx.Observable<EpgResponse> getChannelEpg(@Query("channelId") long channelId, @Query("locationId") String locationId,
            @Query("day") String day);

    /**
     * This is the same path as updateProfile, but here it is a GET with the access-level values
     * and pin in the query string instead of a form body.
     */
    @GET("smarttube/master/spine/services/json4/Profile/update_new")
    rx.Observable<UpdateProfileResponse> updateProfileAccessLevels(@Query("ID") long profileId,
            @Query("mac-address") String macAddress,
            @Query("sessionId") String sessionId,
            @Query("maxAccessLevel") long maxAccessLevel,
            @Query("lastAccessLevel") long lastAccessLevel,
            @Query("pin") String pin);

    /**
     * The package id is a long, while location, product offer and terminal type are strings.
     */
    @GET("ServiceSpec/list_terminal_type_rules")
    rx.Observable<ListTerTypeRulesResponse> getTerminalTypeRules(@Query("packageId") long packageId,
            @Query("locationId") String locationId,
            @Query("poId") String poId,
            @Query("terminalType") String terminalType);

    /**
     * One promo is fetched by its string ID.
     */
    @GET("Promo/get")
    rx.Observable<PromoResponse> getPromo(@Query("ID") String promoId);

    /**
     * isSubscribe is a string, while notifyOSS and dayCount are ints that are always sent.
     */
    @GET("smarttube/master/spine/services/json4/ServiceAccount/web_subscribe")
    rx.Observable<MakeSubscribeResponse> subscribe(@Query("serviceAccountNumber") String serviceAccount,
            @Query("serviceSpecId") long serviceSpecId,
            @Query("isSubscribe") String isSubscribe,
            @Query("sessionId") String sessionId,
            @Query("mac-address") String macAddress,
            @Query("notifyOSS") int notifyOSS,
            @Query("dayCount") int dayCount);

    /**
     * The position is reported as the long value under the long key, and type, action and
     * profileName qualify it.
     */
    @GET("smarttube/master/spine/services/json4/Content/addMediaPosition")
    rx.Observable<AddMediaPositionResponse> addMediaPosition(@Query("serviceAccountNumber") String serviceAccount,
            @Query("key") long key,
            @Query("mac-address") String macAddress,
            @Query("sessionId") String sessionId,
            @Query("deviceType") String deviceType,
            @Query("type") String type,
            @Query("value") long value,
            @Query("action") String action,
            @Query("profileName") String profileName);

    /**
     * The schedules are narrowed by product offer, location, interface id and device type.
     */
    @GET("PromoSchedule/list_for_interface")
    rx.Observable<PromoScheduleResponse> getPromoSchedules(@Query("poId") String poId,
            @Query("locationId") String locationId,
            @Query("interfaceId") String interfaceId,
            @Query("deviceType") String deviceType);

    /**
     * The reply comes from GenreDictionary/list, with no parameters.
     */
    @GET("GenreDictionary/list")
    Call<MovieGenresResponse> getMovieGenres();

    /**
     * This is the same endpoint as observeGroupDevices, in Call form.
     */
    @GET("smarttube/master/spine/services/json4/ott/list_group_devices")
    Call<ListGroupDevicesResponse> getGroupDevices(@Query("serviceAccountNumber") String accountNumber);

    /**
     * This is the same endpoint as observeUnlinkFromGroup, and tvUid is sent as ID.
     */
    @GET("smarttube/master/spine/services/json4/ott/unlink_from_group")
    Call<Response> unlinkFromGroup(@Query("ID") String tvUid, @Query("serviceAccountNumber") String accountNumber);

    /**
     * This is the same path as getPackageMovies, but the package goes out as a String "ID" rather than a
     * long "packageId".
     */
    @GET("VodPackage/list_movies")
    Call<MoviesResponse> getMoviesByIds(@Query("ID") String packageId,
            @Query("ottLocationId") String locationId,
            @Query("from") int from,
            @Query("to") int to,
            @Query("deviceType") String deviceType);

    /**
     * The services are listed for one account, identified together with its MAC address and
     * session.
     */
    @GET("smarttube/master/spine/services/json4/ServiceAccount/list_services")
    Call<ServicesResponse> getServices(@Query("serviceAccountNumber") String accountNumber,
            @Query("mac-address") String macAddress,
            @Query("sessionId") String sessionId);

    /**
     * This is the same query shape and no-cache header as listRented, applied to
     * ContentBundlePackage.
     */
    @GET("smarttube/master/spine/services/json4/ContentBundlePackage/list_purchased_by_acc")
    @Headers("Cache-Control: no-cache")
    Call<ListPurchasedResponse> listPurchased(@Query("serviceAccountNumber") String accountNumber,
            @Query("secondaryServiceAccountNumber") String secondaryAccountNumber,
            @Query("sessionId") String sessionId,
            @Query("mac-address") String macAddress,
            @Query("deviceType") String deviceType);

    /**
     * The EPG program is looked up by the long programId, sent as ID.
     */
    @GET("EPG/get_dsc")
    rx.Observable<EpgDescriptionResponse> getEpgDescription(@Query("ID") long programId);

    /**
     * The positions are scoped to the account and to one profile by name.
     */
    @GET("smarttube/master/spine/services/json4/Content/mediaPositionList")
    rx.Observable<MediaPositionsResponse> getMediaPositions(@Query("serviceAccountNumber") String accountNumber,
            @Query("mac-address") String macAddress,
            @Query("sessionId") String sessionId,
            @Query("profileName") String profileName);

    /**
     * The reply comes from ChannelSubject/list, with no parameters.
     */
    @GET("ChannelSubject/list")
    Call<ChannelSubjectsResponse> getChannelSubjects();

    /**
     * poId is sent under the key productOfferId.
     */
    @GET("ProductOffer/list_services_terminal")
    Call<ServiceTerminalsResponse> getServiceTerminals(@Query("productOfferId") String poId,
            @Query("locationId") String locationId,
            @Query("terminalType") String terminalType);

    /**
     * The new profile name is sent as name, and the reply is parsed as a ListProfilesResponse.
     */
    @GET("smarttube/master/spine/services/json4/Profile/insert_new")
    Call<ListProfilesResponse> insertProfile(@Query("serviceAccountNumber") String serviceAccount,
            @Query("mac-address") String macAddress,
            @Query("sessionId") String sessionId,
            @Query("name") String profileName);

    /**
     * This is the same query shape and no-cache header as listRented, applied to
     * EstContentBundlePackage.
     */
    @GET("smarttube/master/spine/services/json4/EstContentBundlePackage/list_purchased_by_acc")
    @Headers("Cache-Control: no-cache")
    Call<ListPurchasedResponse> listPurchasedTvod(@Query("serviceAccountNumber") String accountNumber,
            @Query("secondaryServiceAccountNumber") String secondaryAccountNumber,
            @Query("sessionId") String sessionId,
            @Query("mac-address") String macAddress,
            @Query("deviceType") String deviceType);

    /**
     * This is the Observable form of getGroupDevices.
     */
    @GET("smarttube/master/spine/services/json4/ott/list_group_devices")
    rx.Observable<ListGroupDevicesResponse> observeGroupDevices(@Query("serviceAccountNumber") String accountNumber);

    /**
     * This is the Observable form of unlinkFromGroup.
     */
    @GET("smarttube/master/spine/services/json4/ott/unlink_from_group")
    rx.Observable<Response> observeUnlinkFromGroup(@Query("ID") String tvUid, @Query("serviceAccountNumber") String accountNumber);

    /**
     * No parameters are sent, so the reply depends only on the request itself.
     */
    @GET("ott/get_cur_geolocation")
    Call<CurGeolocationResponse> getCurGeolocation();

    /**
     * Only the two account numbers are sent, with no session, MAC address or device type.
     */
    @GET("smarttube/master/spine/services/json4/EstVodPackage/list_purchased_by_acc")
    @Headers("Cache-Control: no-cache")
    Call<ListPurchasedResponse> listRentedSvod(@Query("serviceAccountNumber") String accountNumber,
            @Query("secondaryServiceAccountNumber") String secondaryAccountNumber);

    /**
     * The serviceAccountNumber argument is sent under the key uid.
     */
    @GET("smarttube/master/spine/services/json4/ott/link_to_group")
    Call<Response> linkToGroup(@Query("uid") String serviceAccountNumber,
            @Query("activationNumber") String activationNumber,
            @Query("pin") String pin);

    /**
     * The favourites are read for one profile of the account.
     */
    @GET("smarttube/master/spine/services/json4/Profile/getFavouriteChannel")
    rx.Observable<GetFavouriteChannel> getFavouriteChannel(@Query("serviceAccountNumber") String accountNumber,
            @Query("profileName") String profileName,
            @Query("mac-address") String macAddress,
            @Query("sessionId") String sessionId);

    /**
     * The whole favourites list travels as the single string channelIdList, whose format the
     * caller builds.
     */
    @GET("smarttube/master/spine/services/json4/Profile/setFavouriteChannelsList")
    rx.Observable<Response> setFavouriteChannels(@Query("channelIdList") String channelIdList,
            @Query("serviceAccountNumber") String accountNumber,
            @Query("profileName") String profileName,
            @Query("mac-address") String macAddress,
            @Query("sessionId") String sessionId);

    /**
     * The reply comes from AccessLevelDictionary/list, with no parameters.
     */
    @GET("AccessLevelDictionary/list")
    Call<AccessLevelsResponse> getAccessLevels();

    /**
     * uid and login go in the query string, while password is sent in the form-encoded POST body.
     */
    @FormUrlEncoded
    @POST("smarttube/master/spine/services/json4/ott/link_to_group_by_email")
    Call<Response> linkToGroupByEmail(@Query("uid") String uid,
            @Query("login") String login,
            @Field("password") String password);

    /**
     * The reply comes from ProgramGenre/list, with no parameters.
     */
    @GET("ProgramGenre/list")
    Call<ProgramGenresResponse> getProgramGenres();

    /**
     * The profiles are listed for one account, identified together with its MAC address and
     * session.
     */
    @GET("smarttube/master/spine/services/json4/ServiceAccount/list_available_profiles")
    Call<ListProfilesResponse> getAvailableProfiles(@Query("serviceAccountNumber") String accountNumber,
            @Query("mac-address") String macAddress,
            @Query("sessionId") String sessionId);
}
