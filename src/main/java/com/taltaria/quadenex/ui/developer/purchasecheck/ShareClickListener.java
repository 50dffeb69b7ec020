/*
 * Forwards clicks to the fragment's share action. The fragment installs it when the check
 * finishes, after clearing the listener at the check's start, so later clicks send the report.
 */
package com.taltaria.quadenex.ui.developer.purchasecheck;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private final PurchaseCheckFragment fragment;

    private ShareClickListener(PurchaseCheckFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PurchaseCheckFragment fragment) {
        return new ShareClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onShareClicked(view);
    }
}
