/*
 * Loads channel packages from the repository as item groups and pushes them to the attached view.
 * The view shows the list or the empty state, and the progress indicator is hidden once results
 * arrive. onCreate registers restartable task 1 around getPurchasesObservable, and reloadData
 * restarts that same id, so the two ids must stay in step. A broadcast registrar created in
 * onCreate is registered when a view is taken and unregistered when it is dropped. Its listener
 * forces a reload on either of two actions. A refresh from the view is skipped while the data
 * loader reports loading, and a later matching broadcast then forces the reload.
 */
package com.tordaria.zabava.ui.purchases.videosubscription.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.model.ItemGroup;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.packages.ContentPackagesRepository;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.ServiceBroadcastRegistrar;
import com.tordaria.zabava.ui.purchases.videosubscription.view.PurchasedVideoSubscriptionsView;

import java.util.List;

public class VideoSubscriptionsPresenter extends ViewBindingPresenter<PurchasedVideoSubscriptionsView> {
    private MainActivity sessionManager;
    private ContentPackagesRepository interactor;
    private AppRouter router;
    private Context context;
    private PurchaseManager purchaseManager;
    private ServiceBroadcastRegistrar receiverHelper;
    private DataLoader dataLoader;
    private ThreadSwitcher schedulers;

    public VideoSubscriptionsPresenter(ContentPackagesRepository interactor, ThreadSwitcher schedulers, AppRouter router, Context context,
            PurchaseManager purchaseManager, MainActivity sessionManager, DataLoader dataLoader) {

        this.interactor = interactor;
        this.schedulers = schedulers;
        this.router = router;
        this.context = context;
        this.purchaseManager = purchaseManager;
        this.sessionManager = sessionManager;
        this.dataLoader = dataLoader;

    }


    /**
     * Both actions force the reload, so it runs even if the data loader still reports loading.
     */
    private void onBroadcastReceived(Intent intent) {
        if ("PURCHASED_VIDEOS_LOADED".equals(intent.getAction()) || "LOADING_DATA_FINISHED".equals(intent.getAction())) {
           reloadData(true);
        }
    }

    /**
     * The field initializer runs before the constructor body, so the listener exists by the time
     * onCreate hands it to the registrar.
     */
    ServiceBroadcastRegistrar.IntentListener receiverListener = this::onBroadcastReceived;

    private void handleError(PurchasedVideoSubscriptionsView view, Throwable throwable) {
        getView().showError(throwable);
    }

    /**
     * Items are handed over first. An empty list then selects the empty state and any other list
     * the content, and the progress bar is hidden in both cases.
     */
    private void showSubscriptions(PurchasedVideoSubscriptionsView view, List<ItemGroup> purchases) {
        view.showSubscriptions(purchases);

        if (purchases.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showContent();
        }
        view.hideProgress();
    }

    // Skips restarting the load while the data loader is still busy, unless forced.
    private void reloadData(boolean force) {
        getView().applyTitleFromResource();
        // Example: refresh() while isLoading is true does nothing, but a broadcast passes force
        // true and restarts task 1 anyway.
        if (!dataLoader.isLoading() || force) {
            start(1);
        }
    }

    final rx.Observable getPurchasesObservable() {
        // Wraps the repository stream with the scheduler transformer before task 1 delivers its
        // results to showSubscriptions or handleError.
        return interactor.getChannelPackages().compose(schedulers.threadTransformer());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restartableLatestCache(1, this::getPurchasesObservable, this::showSubscriptions, this::handleError);

        // Created here, so onTakeView and onDropView depend on onCreate having run first.
        receiverHelper = new ServiceBroadcastRegistrar(context, receiverListener);
    }

    public void onSubscriptionClicked(Movie2 subscription) {
        router.showContentById(subscription.getServerId(), subscription.hasGenreIds());
    }

    @Override
    protected void onTakeView(PurchasedVideoSubscriptionsView view) {
        super.onTakeView(view);
        receiverHelper.register();
    }

    public void refresh() {
        reloadData(false);
    }

    public void openAllVideos() {
        router.showFilms();
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        receiverHelper.unregister();
    }

}
