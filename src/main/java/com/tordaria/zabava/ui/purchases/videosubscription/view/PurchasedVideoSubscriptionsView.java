/*
 * Contract the presenter drives: show item groups, switch between content and empty states, report
 * errors, and show and hide progress.
 */
package com.tordaria.zabava.ui.purchases.videosubscription.view;

import com.taltaria.quadenex.model.ItemGroup;

import java.util.List;

public interface PurchasedVideoSubscriptionsView {
    void showSubscriptions(List<ItemGroup> subscriptions);

    void showContent();
    void showEmptyState();


    void showError(Throwable throwable);
    void applyTitleFromResource();
    void hideProgress();
}
