/*
 * Adapts a PinDialogFragment to View.OnClickListener: create wraps the dialog, and every click
 * calls its package-private openSettings with the clicked view, which switches to a settings
 * screen.
 */
package com.taltaria.quadenex.fragments.pin;

import android.view.View;

final class PinDialogSettingsClickListener implements View.OnClickListener {
    private final PinDialogFragment dialog;

    private PinDialogSettingsClickListener(PinDialogFragment fragment) {
        this.dialog = fragment;
    }

    public static View.OnClickListener create(PinDialogFragment fragment) {
        return new PinDialogSettingsClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        this.dialog.openSettings(view);
    }
}
