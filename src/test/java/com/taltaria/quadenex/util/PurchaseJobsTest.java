/*
 * Walks the app's purchase flows against the backend server, the plain billing service or
 * PaidStore, and Robolectric's records of started intent senders, toasts and analytics hits.
 * Helpers start the app and open a film card from the home list, sign in from a buy button that
 * asks for it, and open a card again through the home menu item. The store's purchase page is
 * never run, so each test answers it with callOnActivityResult and the request code the app used:
 * 1101 for a film, 1102 for a TV package. Tests then check what reached the server (web_purchase,
 * web_purchase_by_abonement, web_subscribe), the latest toast, button visibility and the My
 * purchases tabs.
 */
package com.taltaria.quadenex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.fragments.MovieInfoFragment;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.login.view.LoginFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Store purchase, restore of owned purchases, purchase with a subscription, the My purchases tabs. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    /** "Город огней": a rental film (package 2301) sold through the store. */
    static final String RENTAL = "Город огней";

    /**
     * External storage is marked as mounted before start, then the film's card is opened by
     * tapping the home row with that title, which gets up to ten settles to show up.
     */
    static MainActivity startAndOpenFilm(String title) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = AppHost.start();
        AppHost.settle();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.list_movies);
        // The failure message lists the home list's bound items, so a missing title shows what the
        // list held instead.
        assertTrue("no card for " + title + " in " + AppHost.itemTexts(home), OutsideSteps.tapRow(home, title));
        assertNotNull(OutsideSteps.shown(main, MovieInfoFragment.class));
        return main;
    }

    /** The buy button of a signed-out user opens the sign-in screen; sign in there. */
    static void signInFromBuy(MainActivity main, int button) {
        // Precondition: the user is signed out, so the buy button leads to LoginFragment and not
        // to a purchase.
        main.findViewById(button).performClick();
        AppHost.settle();
        LoginFragment login = OutsideSteps.shown(main, LoginFragment.class);
        assertNotNull("buying did not ask to sign in", login);
        ((EditText) login.getView().findViewById(R.id.et_acc_numb)).setText("100200300");
        ((EditText) login.getView().findViewById(R.id.et_pin)).setText("1234");
        // Submits the account number and PIN typed above; callers open the film again afterwards
        // before buying.
        login.getView().findViewById(R.id.btn_submit_login).performClick();
        AppHost.settle();
    }

    /**
     * Opens the film through the home menu item and the home list, asserting that a row with the
     * title exists.
     */
    static void reopenFilm(MainActivity main, String title) {
        AppHost.openFromMenu(main, MenuItem2.HOME);
        assertTrue("no card for " + title, OutsideSteps.tapRow((RecyclerView) main.findViewById(R.id.list_movies), title));
    }

    @Test
    public void storePurchaseThatTheStoreRefusesLeavesTheFilmUnbought() {
        BackendServer server = AppHost.backend();
        MainActivity main = startAndOpenFilm(RENTAL);
        // The buy button shows while signed out; its first tap only leads to sign-in.
        assertEquals(View.VISIBLE, main.findViewById(R.id.buyinhdbutton).getVisibility());
        signInFromBuy(main, R.id.buyinhdbutton);
        reopenFilm(main, RENTAL);
        assertEquals(View.VISIBLE, main.findViewById(R.id.buyinhdbutton).getVisibility());
        main.findViewById(R.id.buyinhdbutton).performClick();
        AppHost.settle();

        // The app opens the store's page through an IntentSender, which Robolectric records
        // instead of running; 1101 is the request code the result has to come back with.
        ShadowActivity.IntentSenderRequest store = shadowOf(main).getLastIntentSenderRequest();
        assertNotNull("the store's purchase page was not opened", store);
        assertEquals(1101, store.requestCode);
        String start = main.getString(R.string.analytics_event_purchase_start);
        // A purchase_start event must be among the stored analytics hits, matched on the hit's
        // event action field &ea.
        assertTrue(GoogleAnalytics.getInstance(main).getStoredHits().stream().anyMatch(h -> start.equals(h.get("&ea"))));
        // the store stand-in's page can only be left with "cancel"
        shadowOf(main).callOnActivityResult(1101, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        AppHost.settle();

        // A result with RESPONSE_CODE 1 shows the purchase error text followed by " 1" and sends
        // nothing to web_purchase, and the buy button stays visible.
        assertEquals(main.getString(R.string.PurchaseError) + " 1", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("VideoMovie/web_purchase").isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.buyinhdbutton).getVisibility());
    }

    @Test
    public void paidStorePurchaseIsRegisteredAndListedInMyPurchases() {
        BackendServer server = AppHost.backend();
        // Paid mode is switched on so the server accepts the purchase registration.
        server.setPaid(true);
        // PaidStore keeps the SKU and payload of the buy intent, so paid() can build the purchase
        // data for exactly what the app asked for.
        PaidStore store = org.robolectric.Robolectric.setupService(PaidStore.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Starting with an explicit store binds PaidStore instead of the plain billing service.
        MainActivity main = AppHost.start(new Intent(main(), com.taltaria.quadenex.activities.SplashActivity.class), store);
        AppHost.settle();
        assertTrue(OutsideSteps.tapRow((RecyclerView) main.findViewById(R.id.list_movies), RENTAL));
        signInFromBuy(main, R.id.buyinhdbutton);
        reopenFilm(main, RENTAL);
        main.findViewById(R.id.buyinhdbutton).performClick();
        AppHost.settle();
        assertEquals(1101, shadowOf(main).getLastIntentSenderRequest().requestCode);
        // paid() answers RESPONSE_CODE 0 with purchase JSON for the last SKU asked for, and adds
        // that purchase to the store's owned list.
        shadowOf(main).callOnActivityResult(1101, Activity.RESULT_OK, store.paid());
        AppHost.settle();

        // Exactly one web_purchase request shows the paid result was registered once.
        assertEquals(1, server.received("VideoMovie/web_purchase").size());
        AppHost.openFromMenu(main, MenuItem2.PURCHASES);
        com.tordaria.zabava.ui.purchases.video.view.PurchasedVideosFragment videos =
                OutsideSteps.shown(main, com.tordaria.zabava.ui.purchases.video.view.PurchasedVideosFragment.class);
        assertNotNull(videos);
        // The rows are read from the adapter, so films outside the visible area count as well.
        List<String> rows = AppHost.itemTexts((RecyclerView) videos.getView().findViewById(R.id.recyclerview));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains(RENTAL)));
    }

    @Test
    public void subscriptionTabsListWhatTheServerHoldsForTheSignedInAccount() {
        // Signed in by account, the server's holdings for that account decide what both tabs list.
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.loginByAccount("100200300", "1234");
        AppHost.openFromMenu(main, MenuItem2.PURCHASES);
        AppHost.settle();

        View tv = OutsideSteps.shown(main, com.tordaria.zabava.ui.purchases.tvsubscription.view.PurchasedTvSubscriptionsFragment.class).getView();
        List<String> tvTexts = OutsideSteps.texts(tv);
        // the base package 1101 is mandatory (not a purchase) and 1102 is not held: nothing to list
        assertTrue(tvTexts.toString(), !tvTexts.contains("Базовый пакет") && !tvTexts.contains("Кино ТВ"));
        // lt_empty is visible when the TV tab has nothing to list.
        assertEquals(View.VISIBLE, tv.findViewById(R.id.lt_empty).getVisibility());
        View vod = OutsideSteps.shown(main, com.tordaria.zabava.ui.purchases.videosubscription.view.PurchasedVideoSubscriptionsFragment.class).getView();
        List<String> vodTexts = OutsideSteps.texts(vod);
        assertTrue(vodTexts.toString(), vodTexts.contains("Фильмы по подписке"));
        // The VOD tab lists the subscription, so its empty layout is gone.
        assertEquals(View.GONE, vod.findViewById(R.id.lt_empty).getVisibility());
    }

    /** A device not signed in is offered the server's channel package; subscribing asks the store, which answers unpaid. */
    @Test
    public void tvSubscriptionsTabOffersThePackageAndSubscribingAsksTheStore() {
        // No sign-in here, so the TV tab offers the server's package instead of listing holdings.
        BackendServer server = AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.openFromMenu(main, MenuItem2.PURCHASES);
        AppHost.settle();
        View tv = OutsideSteps.shown(main, com.tordaria.zabava.ui.purchases.tvsubscription.view.PurchasedTvSubscriptionsFragment.class).getView();
        List<String> texts = OutsideSteps.texts(tv);
        // The package name and its monthly price must show, while the base package is never
        // offered.
        assertTrue(texts.toString(), texts.contains("Кино ТВ") && texts.contains("199 roubles a month") && !texts.contains("Базовый пакет"));
        assertEquals(View.GONE, tv.findViewById(R.id.lt_empty).getVisibility());
        TextView subscribe = tv.findViewById(R.id.subscribe);
        assertEquals(main.getString(R.string.Subscribe), subscribe.getText().toString());

        subscribe.performClick();
        AppHost.settle();
        // 1102 is the request code of the TV package's store page, distinct from a film's 1101.
        assertEquals(1102, shadowOf(main).getLastIntentSenderRequest().requestCode);
        // Cancelling with RESPONSE_CODE 1 sends nothing to web_subscribe and leaves the button
        // reading Subscribe.
        shadowOf(main).callOnActivityResult(1102, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        AppHost.settle();
        assertTrue(server.received("ServiceAccount/web_subscribe").isEmpty());
        assertEquals(main.getString(R.string.Subscribe), ((TextView) tv.findViewById(R.id.subscribe)).getText().toString());
    }

    /** A film that the server names no store product for shows the card's purchase problem instead of a price. */
    @Test
    public void filmWithoutStoreProductShowsThePurchaseProblem() {
        AppHost.backend();
        // The film is one for which the server names no store product.
        MainActivity main = startAndOpenFilm("Смешное лето");
        AppHost.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.sku_problem_layout).getVisibility());
        // Any state other than VISIBLE passes here, GONE or INVISIBLE alike.
        assertTrue(main.findViewById(R.id.buyinhdbutton).getVisibility() != View.VISIBLE);
    }

    @Test
    public void purchaseWithTheAccountsSubscriptionReachesTheServerWhichAnswersUnpaid() {
        BackendServer server = AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.loginByAccount("100200300", "1234");
        // a film of package 2201, which the account's VOD subscription 2101 covers
        reopenFilm(main, "Звёздный курс");
        AppHost.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.buy_abonement).getVisibility());
        // Paid mode stays off, so the server answers this subscription purchase unpaid.
        main.findViewById(R.id.buy_abonement).performClick();
        AppHost.settle();

        List<BackendServer.Received> sent = server.received("VideoMovie/web_purchase_by_abonement");
        assertEquals(1, sent.size());
        // The request must carry the account's VOD subscription id as abonementId.
        assertEquals("2101", sent.get(0).params.get("abonementId"));
        // The unpaid answer shows this failure toast, and the button stays visible for another
        // try.
        assertEquals("Не удалось осуществить покупку", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.buy_abonement).getVisibility());
    }

    @Test
    public void purchaseOwnedInTheStoreIsRegisteredAgainAfterTheDataLoads() throws Exception {
        BackendServer server = AppHost.backend();
        // Paid mode is switched on so the server accepts the registration of the owned purchase.
        server.setPaid(true);
        PaidStore store = org.robolectric.Robolectric.setupService(PaidStore.class);
        // bought earlier on this device, not yet registered on the server
        store.owned.add(new org.json.JSONObject().put("productId", "sku.vod.rent").put("orderId", "GPA.owned-1")
                .put("purchaseState", 0).put("purchaseTime", System.currentTimeMillis())
                .put("developerPayload", new PurchaseItem(30005, 2301, 1, RENTAL).toJson()).toString());
        // The owned purchase is in place before start, so it is already there when the app asks
        // the store for owned items.
        MainActivity main = AppHost.start(new Intent(main(), com.taltaria.quadenex.activities.SplashActivity.class), store);
        // Signing in runs the reload, after which the owned purchase must have been sent to
        // web_purchase with contentId 30005.
        AppHost.loginByAccount("100200300", "1234");

        List<BackendServer.Received> sent = server.received("VideoMovie/web_purchase");
        assertTrue(sent.toString(), sent.stream().anyMatch(r -> "30005".equals(r.params.get("contentId"))));
        AppHost.openFromMenu(main, MenuItem2.PURCHASES);
        com.tordaria.zabava.ui.purchases.video.view.PurchasedVideosFragment videos =
                OutsideSteps.shown(main, com.tordaria.zabava.ui.purchases.video.view.PurchasedVideosFragment.class);
        List<String> rows = AppHost.itemTexts((RecyclerView) videos.getView().findViewById(R.id.recyclerview));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains(RENTAL)));
    }

    /**
     * The sandbox's Application, used as the Context of the splash launch intents above.
     */
    static android.app.Application main() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
