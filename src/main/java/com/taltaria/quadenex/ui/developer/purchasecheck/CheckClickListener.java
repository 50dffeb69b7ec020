/*
 * Forwards clicks on the check button to the fragment, which starts the purchase check. The
 * fragment clears this listener once the check begins.
 */
package com.taltaria.quadenex.ui.developer.purchasecheck;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {
    private final PurchaseCheckFragment fragment;

    private CheckClickListener(PurchaseCheckFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PurchaseCheckFragment fragment) {
        return new CheckClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onCheckClicked(view);
    }
}
