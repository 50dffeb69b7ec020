/*
 * Carries one missing-id result, a content id and its name, until it is run from the list view's
 * queue. It then hands them to the fragment, which adds a row.
 */
package com.taltaria.quadenex.ui.developer.purchasecheck;

final class AddMissingItemRunnable implements Runnable {
    private final PurchaseCheckFragment fragment;
    private final long contentId;
    private final String contentName;

    private AddMissingItemRunnable(PurchaseCheckFragment fragment, long contentId, String contentName) {
        this.fragment = fragment;
        this.contentId = contentId;
        this.contentName = contentName;
    }

    public static Runnable create(PurchaseCheckFragment fragment, long contentId, String contentName) {
        return new AddMissingItemRunnable(fragment, contentId, contentName);
    }

    @Override
    public void run() {
        // No android id goes with this call, so the item is shown and shared as missing.
        fragment.addMissingAndroidId(contentId, contentName);
    }
}
