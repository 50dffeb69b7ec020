/*
 * Screen operations that the purchased-packages fragment implements: loading, the item list,
 * content or empty state, and two error messages.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import com.taltaria.quadenex.adapters.PagedItems;

import java.util.List;

public interface PurchasedTvSubscriptionsView {
    void showContent3();

    void showPackages(List<PagedItems> purchasedSubscriptions);

    void hideProgress();

    void showEmptyState();

    void showAndroidIdError();

    void showPackageNotAvailable();

    void applyTitleFromResource();
}
