/*
 * Coordinates in-app purchases between the device billing service, the backend API and the local
 * content provider. Price lookups (loadTerTypeRules then checkTerTypePrice) and purchase launches
 * (buySku) use the billing service reached through DataLoadingActivity.getSubscriptionInfo().
 * loadOwnedPurchases reads owned purchases, turns each payload into a PurchaseItem and forwards
 * unsettled ones to the backend as a movie purchase or a subscription. Backend replies are stored
 * by order id so that orders already recorded with state 1 are skipped on the next owned-purchase
 * pass, and successful results update local purchase and service rows and send broadcasts. RxJava
 * moves network and billing work to the io scheduler and most result handlers back to the main
 * thread.
 */
package com.taltaria.quadenex.util;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.DataLoadingActivity;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.ListTerTypeRulesResponse;
import com.taltaria.quadenex.api.responses.MakePurchaseByAbonementResponse;
import com.taltaria.quadenex.api.responses.MakePurchaseResponse;
import com.taltaria.quadenex.api.responses.MakeSubscribeResponse;
import com.taltaria.quadenex.api.responses.content.Purchase;
import com.taltaria.quadenex.api.responses.content.Service;
import com.taltaria.quadenex.api.responses.content.ServiceTerminal;
import com.taltaria.quadenex.api.responses.content.ServiceTypeObj;
import com.taltaria.quadenex.api.responses.content.TerTypeRule;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.contract.ExecutedInappUri;
import com.taltaria.quadenex.database.contract.PurchaseUri;
import com.taltaria.quadenex.database.contract.ServiceTerminalUri;
import com.taltaria.quadenex.database.contract.ServiceUri;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.MovieAssets;
import com.taltaria.quadenex.database.model.Product;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.database.model.Purchase2;
import com.taltaria.quadenex.database.model.Subscription;
import com.taltaria.quadenex.exceptions.PurchasePayloadParseException;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.ui.developer.purchasecheck.CheckResultListener;
import com.tordaria.zabava.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state beyond the four collaborators; every flow receives its activity or context per
 * call.
 */
public class PurchaseManager {

    /**
     * The four collaborators are set only by the four-argument constructor; the no-argument
     * constructor leaves them null, so methods that touch loader, api, database or analytics need
     * an instance built with the full constructor.
     */
    private DataLoader loader;
    private QuadenexApi api;
    private QuadenexQueries database;
    private AnalyticsTracker analytics;

    public PurchaseManager() {}

    public PurchaseManager(DataLoader loader, QuadenexApi api, QuadenexQueries database, AnalyticsTracker analytics) {
        this.loader = loader;
        this.api = api;
        this.database = database;
        this.analytics = analytics;
    }

    /**
     * Returns the serverId of the first product that is an available, limited VODABONEMENT
     * Subscription for packageId with at least one allowed purchase left, or 0 when none
     * qualifies; purchaseByAbonement treats 0 as no abonement found.
     */
    private long findAbonementId(List<Product> products, long packageId){
        for (Product service : products) {
            if (service.packageId == packageId && service.isAvailable() && service.type.equals("VODABONEMENT") && !service.unlimited && service instanceof Subscription && ((Subscription)service).allowedPurchases > 0) {
                return service.serverId;
            }
        }
        return 0;
    }

    /**
     * Fallback parser for the comma-separated payload format, used when the payload is not a JSON
     * PurchaseItem. Field 2 selects the kind: "2" yields typePurchaseInfo 1 with id, name, packId
     * and ruleId from fields 1, 3, 4 and 5, so "a,42,2,Film,7,9" gives id 42, name Film, packId 7,
     * ruleId 9; "3" yields typePurchaseInfo 2 with packId from field 1. Any other kind returns an
     * item with neither branch applied. Null, empty, too few fields or a non-numeric number all
     * return null.
     */
    private synchronized PurchaseItem parsePurchasePayload(String purchasePayloadString) {
        try {
            if (null != purchasePayloadString && (!purchasePayloadString.isEmpty())) {
                PurchaseItem returnPurchaseInfo = new PurchaseItem();
                String purchasePayloadStringSplit[] = purchasePayloadString.split(",");
                if("2".equals(purchasePayloadStringSplit[2])) {
//тип покупки - покупка видео
                    returnPurchaseInfo.id = Long.parseLong(purchasePayloadStringSplit[1]);
                    returnPurchaseInfo.typePurchaseInfo = 1;
                    returnPurchaseInfo.name = purchasePayloadStringSplit[3];
                    returnPurchaseInfo.packId = Long.parseLong(purchasePayloadStringSplit[4]);
                    returnPurchaseInfo.ruleId = Long.parseLong(purchasePayloadStringSplit[5]);
                } else if("3".equals(purchasePayloadStringSplit[2])) {
//тип покупки subscribe
                    returnPurchaseInfo.packId = Long.parseLong(purchasePayloadStringSplit[1]);
                    returnPurchaseInfo.typePurchaseInfo = 2;
                }
                return returnPurchaseInfo;//для обеих вариантов
            }else return null;
        }catch (Throwable e){
            return null;
        }

    }

    /**
     * Holds the four strings read from one store SKU JSON entry; in batch checks an entry whose
     * title stays null means the store returned nothing for that SKU.
     */
    private class SkuDetails {
        public String sku;
        public String title;
        public String description;
        public String price;
    }

    /**
     * Queries the billing service for a single SKU of the given type ("inapp" or "subs" in the
     * callers) and maps the first DETAILS_LIST entry to a SkuDetails. A null id, a nonzero
     * RESPONSE_CODE, an empty list or any exception all give null, which callers read as the SKU
     * not being on the store.
     */
    private SkuDetails loadSkuDetails(DataLoadingActivity dataLoadingActivity, String id, String type) {  //соберем данные продукта
        if (null != id) {

            Bundle querySkuDetails;
            SkuDetails returnSkuDetails = null;
            ArrayList<String> skuList;

            skuList = new ArrayList<String>();
            skuList.add(id);
            querySkuDetails = new Bundle();
            querySkuDetails.putStringArrayList("ITEM_ID_LIST", skuList);
            try {
            Bundle skuDetails = dataLoadingActivity.getSubscriptionInfo().getSkuDetails(3, dataLoadingActivity.getPackageName(), type, querySkuDetails);
            if (null != skuDetails && skuDetails.getInt("RESPONSE_CODE") == 0) {
                ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

                if(responseList.size() == 0)
                    return null;

                JSONObject object = new JSONObject(responseList.get(0));
                returnSkuDetails = new SkuDetails();
                returnSkuDetails.sku = object.getString("productId");
                returnSkuDetails.price = object.getString("price");
                returnSkuDetails.title = object.getString("title");
                returnSkuDetails.description = object.getString("description");
            }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return returnSkuDetails;
        }
        return null;
    }

    /**
     * Fills in place the SkuDetails values already present in skuMap, keyed by SKU, and returns
     * that same map. Only SKUs the store returns are filled, so callers find the missing ones by a
     * null title; an error status or exception also returns the map as given.
     */
    private HashMap<String, SkuDetails> loadSkuMapDetails(DataLoadingActivity dataLoadingActivity, HashMap<String, SkuDetails> skuMap, String type) {
        try {
            // The fixed 500 ms pause runs before every batch, so checkSkuAvailability blocks its
            // calling thread about half a second per batch of SKUs.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Timber.d("getSkuMapData ************ Loading detailes *************");
        Bundle querySkuDetails = new Bundle();
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.addAll(skuMap.keySet());
        querySkuDetails.putStringArrayList("ITEM_ID_LIST", skuList);
        try {
            Bundle skuDetails = dataLoadingActivity.getSubscriptionInfo().getSkuDetails(3, dataLoadingActivity.getPackageName(), type, querySkuDetails);
            if (null != skuDetails) {
                int status = skuDetails.getInt("RESPONSE_CODE");
                if (status == 0) {
                    ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

                    if (responseList.size() == 0)
                        return skuMap;

                    for (int i = 0; i < responseList.size(); i++) {

                        JSONObject object = new JSONObject(responseList.get(i));
                        String skuId = object.getString("productId");
                        // Relies on every productId in the reply being one of the requested keys;
                        // the existing entry is mutated rather than replaced.
                        SkuDetails skuData = skuMap.get(skuId);
                        skuData.sku = skuId;
                        skuData.price = object.getString("price");
                        skuData.title = object.getString("title");
                        skuData.description = object.getString("description");
                    }
                    return skuMap;
                }
                if (status != 0)
                    Timber.d("Error ************ Loading detailes failed *************");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return skuMap;
    }

    /**
     * True when the store returns details for id as a "subs" SKU; a null id or a failed lookup
     * gives false.
     */
    Boolean hasSubscription(String id, DataLoadingActivity dataLoadingActivity) throws Exception {
        if (null != id) {
            SkuDetails skuData = loadSkuDetails(dataLoadingActivity, id, "subs");
            if (skuData != null)
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Logs a no-meta-data error event named after the movie whose SKU the store did not know;
     * nothing is tracked when serverId has no local movie.
     */
    private void reportMissingMetaData(long serverId) {
        Movie2 movie = database.getMovie(QuadenexApp.getContext(), serverId);
        if (movie!= null) {
            analytics.trackEventByResource(R.string.analytics_category_errors, R.string.analytics_event_no_meta_data, movie.getName());
        }
    }

    /**
     * Runs inside the Observable built by scheduleServicesReload. Picks the Service or
     * ServiceTerminal entries whose id equals currentServiceId, saves only those and announces
     * BROADCAST_SERVICES_LOADED when at least one matched. The full visible list is emitted either
     * way, and any exception goes to onError instead.
     */
    void reloadServices(long currentServiceId, Context context, Subscriber obs) {
        try {
            List<ServiceTypeObj> SerivceObjs = loader.getVisibleServiceTypes();
            ArrayList<ServiceTypeObj> selectedList = new ArrayList<>();
            for (ServiceTypeObj service : SerivceObjs) {
                if (service instanceof Service && service.getId() == currentServiceId)
                    selectedList.add(service);
                else if (service instanceof ServiceTerminal && service.getId() == currentServiceId)
                    selectedList.add(service);
            }
            if (selectedList.size() > 0) {
                loader.saveServiceTypes(selectedList, context);
                BroadcastUtils.send("BROADCAST_SERVICES_LOADED");
            }
            obs.onNext(SerivceObjs);
            obs.onCompleted();
        }catch (Exception error){
            obs.onError(error);
        }
    }

    /**
     * Returns a code for a movie package: 1 when a purchase row for packageId exists; otherwise,
     * over every package id linked to the movie, 2 as soon as a matching service is active or an
     * available unlimited VODABONEMENT covers it, 4 when only a limited abonement with purchases
     * left was found, and 0 otherwise. Example: no purchase and one linked package whose only
     * match is an available Subscription abonement with 3 allowed purchases gives 4.
     */
    public int countActiveServices(Context context, long packageId) {
        if (database.getPurchaseByServerId(context, packageId) == null) {
            List<Long> serverIds = database.getPackageIdsForMovie(context, packageId);
            ArrayList<Product> services = database.getAllItems(context);
            int count = 0;
            for (Long packId : serverIds) {
                for (Product service : services) {
                    if (service.serverId == packId) {
                        if (isServiceActive(service))
                            return 2;
                        // A product whose own serverId is the package is never also checked as an
                        // abonement of it.
                        continue;
                    }
                    if (service.packageId == packId && "VODABONEMENT".equals(service.type) && service.isAvailable()) {
                        if (service.unlimited)
                            return 2;
                        // The loop keeps going after this, so a later active or unlimited match
                        // can still raise the result to 2.
                        if (service instanceof Subscription && ((Subscription) service).allowedPurchases > 0) {count = 4;}
                    }
                }
            }
            return count;
        }
        return 1;
    }

    /**
     * Convenience overload that reads all products from the local database.
     */
    public boolean checkServiceGroup(ProductOption groupService){
        return checkServiceGroup(database.getAllItems(QuadenexApp.getContext()), groupService);
    }

    /**
     * A null group means no group is required and counts as satisfied; otherwise it is satisfied
     * only if some available product has the group's serverId.
     */
    private boolean checkServiceGroup(List<Product> services, ProductOption groupService) {
        if (groupService != null) {
            for (Product service : services) {
                if (service.serverId == groupService.serverId && service.isAvailable()) {
                    return true;
                }
            }
        }
        return groupService == null;
    }

    /**
     * Both subscribeOn and observeOn use the io scheduler, so checkTerTypePrice runs off the main
     * thread and does its database and billing calls there; movieId is passed on as the id it
     * looks up.
     */
    public void loadTerTypeRules(final DataLoadingActivity dataLoadingActivity, final long packageId, final long movieId) {
            api.getTerTypeRules(packageId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(
                            response -> checkTerTypePrice(dataLoadingActivity, movieId, response),
                            error -> logPriceError(error)
                    );
    }

    /**
     * The billing lookup runs only when the returned Observable is subscribed, on whatever
     * scheduler the caller chooses; an exception from hasSubscription becomes onError.
     */
    public Observable<Boolean> checkSubscription(final DataLoadingActivity dataLoadingActivity, final String appId) {
        return Observable.fromCallable(() -> hasSubscription(appId, dataLoadingActivity));
    }

    /**
     * A Subscription counts as active while its serviceState is 1 and its endDate is in the
     * future. Any product failing that test, Subscription or not, is still active if it is
     * mandatory with terminalType 0 or 11.
     */
    private boolean isServiceActive(Product singleService) {
        if (singleService instanceof Subscription && ((Subscription) singleService).serviceState == 1 && ((Subscription)singleService).endDate.after(new Date())) {
            return true;
        }
        else
            return singleService.mandatory && (singleService.terminalType == 0 || singleService.terminalType == 11);
    }

    /**
     * Handles the backend reply to purchaseByAbonement on the main thread. On code 0 it stores a
     * Purchase row for the movie, writes the remaining-purchase count from the reply into the
     * service row selected by abonementId, and broadcasts PURCHASED_VIDEOS_LOADED; any other code
     * shows a failure toast and logs code and message.
     */
    static void handleAbonementPurchaseResponse(PurchaseItem purchaseInfo, MakePurchaseByAbonementResponse response) {
        Purchase2 purchase = new Purchase2();
        purchase.orderId = purchaseInfo.comment;
        purchase.type = 1;
        purchase.info = purchaseInfo.toJson();
        if (response.code == 0) {
            purchase.state = 1;
            Timber.d("makeRostelPurchase Purchase sent on RosTel!");
            Purchase purchase1 = new Purchase();
            purchase1.type = 1;
            purchase1.id = purchaseInfo.id;
            QuadenexApp.getContext().getContentResolver().insert(PurchaseUri.uri, purchase1.getContentValues());
            //Меняем Количество оставшихся покупок
            ContentValues companyValue = new ContentValues();
            companyValue.put("allowedPurchases", response.purchasesLeft);
            QuadenexApp.getContext().getContentResolver().update(ServiceUri.uri, companyValue, "server_id = " + purchaseInfo.abonementId, null);

            BroadcastUtils.send("PURCHASED_VIDEOS_LOADED");
        } else {
            Toast.makeText(QuadenexApp.getContext(), "Не удалось осуществить покупку", Toast.LENGTH_SHORT).show();
            Timber.d("makePurchaseByAbonement code: %d message %s", response.code, response.message);
        }

    }

    /**
     * Sends a movie purchase built from the payload's id, packId, ruleId and name, and hands the
     * reply to handlePurchaseResponse on the main thread, where its outcome is stored under the
     * order id.
     */
    public void purchaseAbonement(Context context, PurchaseItem purchaseInfo) {
        api.makePurchase(purchaseInfo.id, purchaseInfo.packId, purchaseInfo.ruleId, purchaseInfo.name)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> logRostelPurchaseSent())
                .subscribe(
                        response -> handlePurchaseResponse(purchaseInfo, context, response),
                        error -> logRostelPurchaseError(error)
                );
    }

    /**
     * An abonementId of 0 is filled from local products with findAbonementId; if it is still 0 no
     * request is sent and the user sees a failure toast.
     */
    public void purchaseByAbonement(PurchaseItem purchaseInfo) {
        if (purchaseInfo.abonementId == 0)
            purchaseInfo.abonementId = findAbonementId(database.getAllItems(QuadenexApp.getContext()), purchaseInfo.packId);
        if (purchaseInfo.abonementId != 0) {
            api.makePurchaseByAbonement(purchaseInfo.abonementId, purchaseInfo.id, purchaseInfo.packId).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> logAbonementPurchaseSent())
                    .subscribe(
                    response -> handleAbonementPurchaseResponse(purchaseInfo, response),
                            error -> showAbonementPurchaseError(error)
            );
        } else {
            Toast.makeText(QuadenexApp.getContext(), "Не удалось осуществить покупку", Toast.LENGTH_SHORT).show();
            Timber.e("error while making purchase by abonement - abonement not found");
        }
    }

    /**
     * Sends a subscription for packId with the remaining-day count computed in
     * handleOwnedPurchases as period, and passes the reply to handleSubscribeResponse on the main
     * thread.
     */
    public void purchaseAbonementItem(final Context context, final PurchaseItem purchaseInfo, int period){
        api.makeSubscribe(purchaseInfo.packId, period).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> logRostelSubscribeSent())
                .subscribe(
                        response -> handleSubscribeResponse(purchaseInfo, context, response),
                        error -> logRostelSubscribeError(error)
                );
    }

    /**
     * Fire-and-forget: the emitted value is discarded, errors from queryPurchases reach only
     * logReloadPurchasesError, and doOnError adds no handling of its own.
     */
    public void loadOwnedPurchases(final DataLoadingActivity dataLoadingActivity){

        Observable.create(subscriber -> queryPurchases(dataLoadingActivity, subscriber))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(PurchaseManager::ignoreResult)
                .subscribe(PurchaseManager::ignoreResult, PurchaseManager::logReloadPurchasesError);
    }

    /**
     * Queries owned items of type "inapp" then "subs" and processes each result before emitting
     * one null and completing. A null continuation token is passed and only the returned page is
     * read; an exception in either pass skips the rest and goes to onError.
     */
    void queryPurchases(DataLoadingActivity dataLoadingActivity, Subscriber obs) {
        try {
        for (String type : new String[] {"inapp", "subs"}) {
            Bundle ownedItems = dataLoadingActivity.getSubscriptionInfo().getPurchases(3, dataLoadingActivity.getPackageName(), type, null);
            handleOwnedPurchases(dataLoadingActivity, ownedItems);
        }
            obs.onNext(null);
            obs.onCompleted();
        }catch (Exception error){
            obs.onError(error);
        }
    }

    /**
     * The packageId parameter receives the movieId passed by loadTerTypeRules and is used for the
     * movie lookups. The price comes from the top-level rule when its curAssetTypeExtPrice equals
     * the movie's OTT asset type, otherwise from the first matching entry in the rules list;
     * missing rules, movie details or asset leave no price. Exactly one broadcast results:
     * PRICE_NOT_RECEIVED, NO_ANDROID_ID, SKU_NOT_FOUND_ON_MARKET (also reported to analytics), or
     * PRICE_RECEIVED carrying PRICE and PRICE_RULE_CUR_ID.
     */
    void checkTerTypePrice(DataLoadingActivity dataLoadingActivity, long packageId, ListTerTypeRulesResponse rules) {
        Bundle terTypeInfo = new Bundle();
        MovieAssets movieDetails = database.getMovieDetails(dataLoadingActivity, packageId);
        Long priceRule = null;
        // ruleId is assigned together with priceRule, so a PRICE_RECEIVED broadcast always carries
        // the matched rule's curId.
        long ruleId = 0;
        if (rules != null && rules.terTypeRule != null && movieDetails != null) {
            if (movieDetails.ottContentAsset != null) {
                if (rules.terTypeRule.rule != null && rules.terTypeRule.rule.curAssetTypeExtPrice == movieDetails.ottContentAsset.assetType) {
                    TerTypeRule rule = rules.terTypeRule.rule;
                    priceRule = rule.curPrice;
                    ruleId = rule.curId;
                } else if (rules.terTypeRule.rules != null && rules.terTypeRule.rules.size() > 0) {
                    Iterator it = rules.terTypeRule.rules.iterator();
                    while (it.hasNext()) {
                        TerTypeRule r = (TerTypeRule) it.next();
                        if (r.curAssetTypeExtPrice == movieDetails.ottContentAsset.assetType) {
                            priceRule = r.curPrice;
                            ruleId = r.curId;
                            break;
                        }
                    }
                }
            }
        }
        if (priceRule != null) {
            Cursor cursor = database.getMovieAndroidId(dataLoadingActivity, packageId);
            String id = null;
            // The first column of the first row is the movie's SKU; an empty result leaves id
            // null.
            if (cursor.moveToFirst())
                id = cursor.getString(0);

            if (null == id)
                BroadcastUtils.send("NO_ANDROID_ID");
            else {
                // The price is announced only after the store confirms the SKU exists, so a
                // backend price alone is not enough.
                SkuDetails skuData = loadSkuDetails(dataLoadingActivity, id, "inapp");

                if (null == skuData){
                    BroadcastUtils.send("SKU_NOT_FOUND_ON_MARKET");
                    reportMissingMetaData(packageId);
                } else {
                    terTypeInfo.putLong("PRICE", priceRule.longValue());
                    terTypeInfo.putLong("PRICE_RULE_CUR_ID", ruleId);
                    BroadcastUtils.send("PRICE_RECEIVED", terTypeInfo);
                }
            }
        } else
            BroadcastUtils.send("PRICE_NOT_RECEIVED");
    }

    /**
     * Error path of loadTerTypeRules, so listeners still get PRICE_NOT_RECEIVED when the price
     * request fails.
     */
    static void logPriceError(Throwable err) {
        Timber.e(err, "error while receiving price: ");
        BroadcastUtils.send("PRICE_NOT_RECEIVED");
    }

    /**
     * Only RESPONSE_CODE 0 is processed. For each owned item with purchaseState 0 the
     * developerPayload is read first as JSON and then, if that gives null or typePurchaseInfo 0,
     * with parsePurchasePayload; the store's orderId goes into comment and purchaseTime into
     * amount, which later steps use as the order key and the purchase time.
     */
    private synchronized void handleOwnedPurchases(DataLoadingActivity dataLoadingActivity, Bundle ownedItems) throws JSONException {
        if (ownedItems.getInt("RESPONSE_CODE") == 0) {

            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            List<PurchaseItem> inappList = new ArrayList<>();

            for (int i = 0; i < purchaseDataList.size(); i++) {
                String purchaseData = purchaseDataList.get(i);
                JSONObject o = new JSONObject(purchaseData);
                // getString throws when the payload field is absent, which aborts the whole pass
                // through queryPurchases' onError.
                String payloadStr = o.getString("developerPayload");
                int purchaseStatus = o.optInt("purchaseState");

                if (purchaseStatus == 0) {
                    PurchaseItem purchase = null;

                    if (payloadStr != null) {
                        purchase = PurchaseItem.fromJson(payloadStr);
                    }

                    if (purchase == null || purchase.typePurchaseInfo == 0) {
                        purchase = parsePurchasePayload(payloadStr);
                    }

                    if (purchase == null) {
                        Timber.d("Can't parse purchase payload: %s", payloadStr);
                        // An unparseable payload is logged as an exception and only that item is
                        // skipped.
                        Timber.e(new PurchasePayloadParseException(payloadStr));
                    } else {
                        purchase.comment = o.optString("orderId");
                        purchase.amount = o.optLong("purchaseTime");
                        inappList.add(purchase);
                    }
                }
            }

            // Previously recorded Purchase2 rows from the local database, mapped by orderId; a
            // duplicate order id keeps the last row read.
            ArrayList<Purchase2> outappList = database.getGenres(dataLoadingActivity);

            HashMap<String, Purchase2> outappMap = new HashMap<>();

            for (Purchase2 p : outappList){
                outappMap.put(p.orderId, p);
            }

            for (PurchaseItem purchase : inappList){
                Purchase2 p = outappMap.get(purchase.comment);

                // Orders already recorded with state 1 are skipped; orders recorded with state 2
                // or not recorded at all are sent to the backend again on each pass.
                if (p != null && p.state == 1)
                {
                    continue;
                }

                // typePurchaseInfo 1 is a movie purchase and 2 a subscription, matching what
                // parsePurchasePayload assigns; other values are ignored.
                if (purchase.typePurchaseInfo == 1) {
                    purchaseAbonement(dataLoadingActivity, purchase);
                } else if (purchase.typePurchaseInfo == 2) {
                    long currentTime = System.currentTimeMillis();
                    long difTime = currentTime - purchase.amount;
                    // Whole days since purchaseTime; 86,400,000 ms per day fits in an int, and the
                    // long division already truncates.
                    int days = (int) Math.floor(difTime / (1000 * 60 * 60 * 24));

                    if (days > 30)
                    {
                        // Past 30 days the age is reduced to days into the current 30.5-day cycle.
                        // Example: 45 days gives months 1 and 45 - 1 - 30 = 14, so the
                        // subscription is sent for 16 days; 91 days gives months 2 and 91 - 1 - 60
                        // = 30.
                        int months = (int) Math.floor((double) days / 30.5);
                        days = days - (int) Math.ceil(months * 0.5) - months * 30;
                    }

                    if (days <= 30) {
                        int dif = 30 - days;
                        // A dif of 0 (exactly 30 days in) or above 30 (purchaseTime in the future,
                        // so days negative) skips the backend and marks the series loaded locally
                        // instead. Example: 10 days in gives a 20-day subscription.
                        if (dif > 0 && dif <= 30)
                            purchaseAbonementItem(dataLoadingActivity, purchase, dif);
                        else
                            markSeriesLoaded(purchase.packId);
                    }
                }
            }
        }
    }

    /**
     * Grants local access without the backend: the first Subscription with this packageId is
     * updated; failing that, the last matching ProductOption is flagged mandatory in the terminal
     * table.
     */
    private void markSeriesLoaded(long packageId){
        ArrayList<Product> services = database.getAllItems(QuadenexApp.getContext());
        Subscription sService = null;
        ProductOption groupService = null;
        for (Product service : services){
            if (service instanceof Subscription && service.packageId == packageId){
                sService = (Subscription)service;
                break;
            }
            else if (service instanceof ProductOption && service.packageId == packageId)
                groupService = (ProductOption) service;
        }
        if (sService != null) {
            ContentValues values = new ContentValues();
            values.put("serviceState", 1);
            // An expired subscription gets an endDate one day ahead (now plus 86,400,000 ms) so
            // isServiceActive treats it as active; a future endDate is left unchanged.
            if (sService.endDate.before(new Date()))
            {
                long endTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24;
                values.put("endDate", endTime);
            }
            // Rows are matched on server_id equal to packageId, not on the product's own serverId.
            QuadenexApp.getContext().getContentResolver().update(ServiceUri.uri, values, "server_id = ? ", new String[]{ String.valueOf(packageId)});
        }
        else if (groupService !=null){
            ContentValues values = new ContentValues();
            values.put("mandatory", true);
            QuadenexApp.getContext().getContentResolver().update(ServiceTerminalUri.uri, values, "server_id = ? ", new String[]{ String.valueOf(packageId)});
        }
        // Sent even when no product matched.
        BroadcastUtils.send("BROADCAST_SERIES_LOADED");
    }

    /**
     * Shared no-op consumer for results nobody needs.
     */
    static void ignoreResult(Object result) {}

    static void logReloadPurchasesError(Throwable err) {
        Timber.e(err, "reloadPurchases error: ");
    }

    /**
     * Developer check run synchronously on the calling thread: every available movie without a SKU
     * is reported through onMissingAndroidId, the rest are looked up in batches, each SKU the
     * store does not return is reported through onIncorrectAndroidId, and onCheckFinished is
     * called once at the end. Two movies sharing a SKU keep only the later one in the map.
     */
    public void checkSkuAvailability(DataLoadingActivity dataLoadingActivity, CheckResultListener listener) {

        Cursor movieCursor = database.queryAvailableMovies(QuadenexApp.getContext(), "android_id");

        // On an empty cursor moveToFirst leaves it after the last row, so the loop below does not
        // run.
        movieCursor.moveToFirst();

        HashMap<String,  Movie2> skuMovieMap = new HashMap<>();
        Movie2 m;

        while (!movieCursor.isAfterLast()) {
            m = Movie2.fromCursor(movieCursor);
            if (m.getAndroidId() == null) {
                listener.onMissingAndroidId(m.getServerId(), m.getName());
            } else
                skuMovieMap.put(m.getAndroidId(), m);
            movieCursor.moveToNext();
        }

        HashMap<String, SkuDetails> currentSkuMap = new HashMap<>();

        for (String id : skuMovieMap.keySet()) {
            currentSkuMap.put(id, new SkuDetails());
            // SKU details are requested in batches of 20
            if (currentSkuMap.size() == 20) {
                // loadSkuMapDetails returns the same map it was given, so clearing it afterwards
                // starts the next batch empty.
                currentSkuMap = loadSkuMapDetails(dataLoadingActivity, currentSkuMap, "inapp");

                for (String sku : currentSkuMap.keySet()) {
                    if (currentSkuMap.get(sku).title == null) {
                        m = skuMovieMap.get(sku);
                        listener.onIncorrectAndroidId(m.getServerId(), m.getName(), sku);
                    }
                }
                currentSkuMap.clear();
            }
        }

        // The last partial batch, for example 5 SKUs out of 45, is checked here after two full
        // batches of 20.
        if (currentSkuMap.size() > 0) {
            currentSkuMap = loadSkuMapDetails(dataLoadingActivity, currentSkuMap, "inapp");

            for (String sku : currentSkuMap.keySet()) {
                if (currentSkuMap.get(sku).title == null) {
                    m = skuMovieMap.get(sku);
                    listener.onIncorrectAndroidId(m.getServerId(), m.getName(), sku);
                }
            }
        }

        listener.onCheckFinished();
    }

    /**
     * developerPayload must be the JSON form of a PurchaseItem; its typePurchaseInfo picks "inapp"
     * for 1 or "subs" for 2, and the payload is passed to the store unchanged so
     * handleOwnedPurchases can read it back. A subscription while the authorize state is 4 shows a
     * TV-only dialog instead of a purchase.
     */
    public void buySku(DataLoadingActivity dataLoadingActivity,  String sku, String developerPayload, int requestCode) {
        Bundle buyIntentBundle = null;

        try {
            PurchaseItem purchaseInfo = PurchaseItem.fromJson(developerPayload);

            if (purchaseInfo.typePurchaseInfo == 2 && AuthorizeStateHelper.getAuthorizeState() == 4) {
                DialogHelper.showBuyTvOnly(dataLoadingActivity);
            } else {
                if (purchaseInfo.typePurchaseInfo == 1) //TODO вхарткод
                    buyIntentBundle = dataLoadingActivity.getSubscriptionInfo().getBuyIntent(3, dataLoadingActivity.getPackageName(), sku, "inapp", developerPayload);
                else if (purchaseInfo.typePurchaseInfo == 2) //TODO вхарткод
                    buyIntentBundle = dataLoadingActivity.getSubscriptionInfo().getBuyIntent(3, dataLoadingActivity.getPackageName(), sku, "subs", developerPayload);


                // On RESPONSE_CODE 0 the returned BUY_INTENT is launched for requestCode and a
                // purchase-start event is tracked; any other code shows the service-unavailable
                // toast, and exceptions are only logged.
                if (buyIntentBundle.getInt("RESPONSE_CODE") == 0) {
                    dataLoadingActivity.startIntentSenderForResult(((PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT")).getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                    trackPurchaseStart(purchaseInfo);
                } else {
                    Toast.makeText(dataLoadingActivity, R.string.SorryButServiceIsUnavailableTryLater, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception err) {
            Timber.e(err, "buySku");
        }
    }

    /**
     * True unless subscribeMode is 1.
     */
    public boolean isNotCancelled(Product service){
        return service.subscribeMode != 1;
    }

    /**
     * The event label is the purchase name followed by a subscription suffix for typePurchaseInfo
     * 2 or a movie suffix for anything else, both from resources.
     */
    private void trackPurchaseEvent(PurchaseItem purchaseInfo, int eventResourceId) {
        Resources res = QuadenexApp.getContext().getResources();
        String label;
        if(purchaseInfo.typePurchaseInfo == 2) {
            label = purchaseInfo.name + res.getString(R.string.analytics_label_purchase_subscription);
        } else {
            label = purchaseInfo.name + res.getString(R.string.analytics_label_purchase_movie);
        }
        analytics.trackEventByResource(R.string.analytics_category_purchase, eventResourceId, label);
    }

    private void trackPurchaseStart(PurchaseItem purchaseInfo) {
        trackPurchaseEvent(purchaseInfo, R.string.analytics_event_purchase_start);
    }

    public void trackPurchaseFinish(PurchaseItem purchaseInfo) {
        trackPurchaseEvent(purchaseInfo, R.string.analytics_event_purchase_finish);
    }

    /**
     * True for countActiveServices results 1 (already purchased) and 2 (active or unlimited
     * service); 0 and 4 give false.
     */
    public boolean reloadServicesFor(Context context, long packageId){
        int count = countActiveServices(context, packageId);
        return count == 1 || count == 2;
    }

    static void logServicesReloadError(Throwable err) {
        Timber.e(err, "Can't reload services");
    }

    /**
     * Success path of scheduleServicesReload; the emitted list is ignored and only
     * LIST_SERVICES_LOADED is sent.
     */
    static void logServicesLoaded(Object services) {
        BroadcastUtils.send("LIST_SERVICES_LOADED");
    }

    /**
     * Stores the backend's subscription reply in ExecutedInappUri under the store order id. Code 0
     * is stored as state 1 and also schedules a services reload for packId; code 16 is stored as
     * state 1 without a reload; every other code is stored as state 2, which the next
     * owned-purchase pass does not skip.
     */
    void handleSubscribeResponse(PurchaseItem purchaseInfo, Context context, MakeSubscribeResponse response) {
        Purchase2 purchase = new Purchase2();
        purchase.orderId = purchaseInfo.comment;
        purchase.type = 2;
        purchase.info = purchaseInfo.toJson();
        if (response.code == 0) {
            purchase.state = 1;
            Timber.d("makeRostelSubscribe Subscribe sent on RosTel!");
            scheduleServicesReload(context, purchaseInfo.packId);
        } else if (response.code == 16) {
            purchase.state = 1;
            Timber.d("makeRostelSubscribe Subscribe already bought!");
        } else {
            purchase.state = 2;
            Timber.d("makeRostelSubscribe code: %d message %s", response.code, response.message);
        }
        context.getContentResolver().insert(ExecutedInappUri.uri, purchase.getContentValues());
    }

    /**
     * Runs reloadServices on the io scheduler and delivers its list or error to the static
     * handlers on the main thread.
     */
    private void scheduleServicesReload(Context context, long packageId){
        Observable.create(subscriber -> reloadServices(packageId, context, subscriber))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(PurchaseManager::logServicesLoaded, PurchaseManager::logServicesReloadError);
    }

    /**
     * Runs through doOnSubscribe, so it logs when the request starts, before any reply arrives.
     */
    static void logAbonementPurchaseSent() {
        Timber.d("makePurchaseByAbonement Purchase sent on RosTel!");
    }


    /**
     * Error path of purchaseByAbonement: a failure toast and a log entry; nothing is stored.
     */
    static void showAbonementPurchaseError(Throwable err) {
        Toast.makeText(QuadenexApp.getContext(), "Не удалось осуществить покупку", Toast.LENGTH_SHORT).show();
        Timber.e(err, "error while making purchase by abonement: ");
    }


    /**
     * Movie counterpart of handleSubscribeResponse. Code 0 stores a Purchase row for the movie id
     * and broadcasts PURCHASED_VIDEOS_LOADED; code 12 is stored as state 1 with no Purchase row;
     * other codes are stored as state 2. The ExecutedInappUri row is written in every case.
     */
    static void handlePurchaseResponse(PurchaseItem purchaseInfo, Context context, MakePurchaseResponse response) {
        Purchase2 purchase = new Purchase2();
        purchase.orderId = purchaseInfo.comment;
        purchase.type = 1;
        purchase.info = purchaseInfo.toJson();
        if (response.code == 0) {
            purchase.state = 1;
            Timber.d("makeRostelPurchase Purchase sent on RosTel!");
            Purchase purchase1 = new Purchase();
            purchase1.type = 1;
            purchase1.id = purchaseInfo.id;
            context.getContentResolver().insert(PurchaseUri.uri, purchase1.getContentValues());

            BroadcastUtils.send("PURCHASED_VIDEOS_LOADED");
        } else if (response.code == 12) {
            purchase.state = 1;
            Timber.d("makeRostelPurchase Purchase sent on RosTel!");
        } else {
            purchase.state = 2;
            Timber.d("makeRostelPurchase code: %d message %s", response.code, response.message);
        }
        context.getContentResolver().insert(ExecutedInappUri.uri, purchase.getContentValues());
    }

    static void logRostelPurchaseSent() {
        Timber.d("makeRostelPurchase Purchase sent on RosTel!");
    }

    static void logRostelSubscribeSent() {
        Timber.d("makeRostelSubscribe Subscribe sent on RosTel!");
    }

    /**
     * Error paths of purchaseAbonementItem and purchaseAbonement only log; no row is written, so
     * nothing here marks the order as settled.
     */
    static void logRostelSubscribeError(Throwable err) {
        Timber.e(err, "error while making Rostel Subscribe: ");
    }

    static void logRostelPurchaseError(Throwable err) {
        Timber.e(err, "error while making Rostel Purchase: ");
    }
}
