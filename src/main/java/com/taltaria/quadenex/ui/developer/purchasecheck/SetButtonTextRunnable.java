/*
 * Holds a button text until it runs on the list view's thread, where it sets the fragment's
 * button. This lets result callbacks from the loader's background thread change the button's
 * label.
 */
package com.taltaria.quadenex.ui.developer.purchasecheck;

final class SetButtonTextRunnable implements Runnable {
    private final PurchaseCheckFragment fragment;
    private final String buttonText;

    private SetButtonTextRunnable(PurchaseCheckFragment fragment, String buttonText) {
        this.fragment = fragment;
        this.buttonText = buttonText;
    }

    public static Runnable create(PurchaseCheckFragment fragment, String buttonText) {
        return new SetButtonTextRunnable(fragment, buttonText);
    }

    @Override
    public void run() {
        fragment.setButtonText(buttonText);
    }
}
