/*
 * Carries one incorrect-id result until the list view runs it. The result is the content id, its
 * name and the parsed id. When run, it passes them to the fragment, which adds a row, so the
 * adapter changes on the view's thread.
 */
package com.taltaria.quadenex.ui.developer.purchasecheck;

final class AddIncorrectItemRunnable implements Runnable {
    private final PurchaseCheckFragment fragment;
    private final long contentId;
    private final String contentName;
    private final String androidId;

    private AddIncorrectItemRunnable(PurchaseCheckFragment fragment, long contentId, String contentName, String androidId) {
        this.fragment = fragment;
        this.contentId = contentId;
        this.contentName = contentName;
        this.androidId = androidId;
    }

    public static Runnable create(PurchaseCheckFragment fragment, long contentId, String contentName, String androidId) {
        return new AddIncorrectItemRunnable(fragment, contentId, contentName, androidId);
    }

    @Override
    public void run() {
        // The fragment builds an item with a non-null id, so the row is marked as incorrect.
        fragment.addIncorrectAndroidId(contentId, contentName, androidId);
    }
}
