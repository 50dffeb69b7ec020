/*
 * Loads all content packages through a restartable cached request with id 1 and shows them in the
 * attached view, switching between content and empty state. While a view is attached, a broadcast
 * listener forces a reload when a services list or a data load finishes; reload from the view only
 * starts the request if the data loader is idle. Tapping a product either reports it unavailable,
 * reports a missing Android id, or starts a purchase through PurchaseManager with a JSON payload
 * naming the product.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapters.PagedItems;
import com.taltaria.quadenex.database.model.Product;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.PurchaseItem;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.packages.ContentPackagesRepository;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.ServiceBroadcastRegistrar;
import com.tordaria.zabava.ui.purchases.tvsubscription.view.PurchasedTvSubscriptionsView;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

import java.util.List;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;

public class TvSubscriptionPresenter extends ViewBindingPresenter<PurchasedTvSubscriptionsView> {

    /**
     * Null until onCreate, which must therefore run before onTakeView or onDropView.
     */
    private ServiceBroadcastRegistrar broadcastReceiver;
    private ContentPackagesRepository interactor;
    private ThreadSwitcher schedulerProvider;
    private AppRouter router;

    /**
     * Every broadcast is passed on; handleDataIntent decides which actions matter.
     */
    ServiceBroadcastRegistrar.IntentListener receiverCallback = new ServiceBroadcastRegistrar.IntentListener() {
        @Override
        public void onBroadcastReceived(Intent intent) {
            handleDataIntent(intent);
        }
    };

    private Context context;
    private PurchaseManager rentChecker;
    private MainActivity activity;
    private DataLoader dataLoader;

    public TvSubscriptionPresenter(ContentPackagesRepository interactor,
                                   ThreadSwitcher schedulerProvider, AppRouter router, Context context,
                                   PurchaseManager rentChecker, MainActivity activity,
                                   DataLoader dataLoader) {

        this.interactor = interactor;
        this.schedulerProvider = schedulerProvider;
        this.router = router;
        this.context = context;
        this.rentChecker = rentChecker;
        this.activity = activity;
        this.dataLoader = dataLoader;
    }

    private void handleDataIntent(Intent intent) {
        // Only these two actions force a refresh; any other action is ignored.
        if ("LIST_SERVICES_LOADED".equals(intent.getAction()) ||
                "LOADING_DATA_FINISHED".equals(intent.getAction())) {
            loadData(true);
        }
    }

    private void onLoadError(PurchasedTvSubscriptionsView view, Throwable throwable) {

    }

    /**
     * The list goes to the view even when empty, then exactly one of the empty or content states
     * is shown and progress is hidden.
     */
    private void showSubscriptions(PurchasedTvSubscriptionsView view, List<PagedItems> result) {
        getView().showPackages(result);
        if (result.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showContent3();
        }
        getView().hideProgress();

    }

    private void loadData(boolean refresh) {
        // The title is applied on every call, even when the load is skipped; for example, reload
        // while the data loader is busy only reapplies the title.
        getView().applyTitleFromResource();
        // A forced refresh reloads even while the data loader is still busy
        if (!dataLoader.isLoading() || refresh) {
            start(1);
        }
    }

    /**
     * Raw type; the result callback casts each emission to List<PagedItems>, so the repository
     * must emit that type.
     */
    final Observable createDataObservable() {
        return interactor.getAllPackages()
                .compose(schedulerProvider.threadTransformer());
    }

    public void setSelectedService(long packageId) {
        router.showPurchaseById(packageId);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered before the view attaches, so start(1) has a target. The second action
        // receives errors.
        restartableLatestCache(1, new Func0() {
            @Override
            public Object call() {
                return createDataObservable();
            }
        }, new Action2() {
            @Override
            public void call(Object o, Object o2) {
                showSubscriptions((PurchasedTvSubscriptionsView) o, (List<PagedItems>) o2);
            }
        }, new Action2() {
            @Override
            public void call(Object o, Object o2) {
                onLoadError((PurchasedTvSubscriptionsView) o, (Throwable) o2);
            }
        });

        // Created here because onTakeView calls register on it. onCreate must run before any view
        // attaches.
        broadcastReceiver = new ServiceBroadcastRegistrar(context, receiverCallback);
    }

    public void onChannelClick(Product product) {
        String id = product.getAndroidId();

        // When rentChecker reports the product as not cancelled, no purchase is started and the
        // view reports it unavailable.
        if (rentChecker.isNotCancelled(product)) {
            getView().showPackageNotAvailable();
        } else {
            if (id != null) {
                // The payload sent with the purchase carries the product's server id and name as
                // JSON.
                PurchaseItem purchaseItem = new PurchaseItem(product.serverId, product.name);

                rentChecker.buySku(activity, id, purchaseItem.toJson(),
                        1102);
            } else {
                getView().showAndroidIdError();
            }
        }
    }

    @Override
    protected void onTakeView(PurchasedTvSubscriptionsView view) {
        super.onTakeView(view);

        // Registered on each attach and unregistered in onDropView, so broadcasts only reach the
        // presenter while a view is attached.
        broadcastReceiver.register();
    }

    public void reload() {
        // Not forced, so it does nothing beyond the title while the data loader is busy.
        loadData(false);
    }

    public void goBack() {
        router.showFilmsHome();
    }

    @Override
    protected void onDropView() {
        super.onDropView();

        // Pairs with the register call in onTakeView.
        broadcastReceiver.unregister();
    }
}
