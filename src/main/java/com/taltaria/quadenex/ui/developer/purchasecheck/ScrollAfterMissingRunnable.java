/*
 * When run, scrolls the fragment's list to the top. It is posted right after a missing-id row is
 * added, so that row at position 0 comes into view.
 */
package com.taltaria.quadenex.ui.developer.purchasecheck;

final class ScrollAfterMissingRunnable implements Runnable {
    private final PurchaseCheckFragment fragment;

    private ScrollAfterMissingRunnable(PurchaseCheckFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(PurchaseCheckFragment fragment) {
        return new ScrollAfterMissingRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.scrollToTopAfterMissing();
    }
}
