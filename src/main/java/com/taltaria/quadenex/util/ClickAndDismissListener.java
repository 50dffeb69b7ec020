/*
 * Restart-button handler for the resume dialog: DialogHelper.clickAndDismiss2 runs the caller's
 * listener and then dismisses the NotifyingDialog.
 */
package com.taltaria.quadenex.util;

import android.view.View;

import com.taltaria.quadenex.view.NotifyingDialog;

final class ClickAndDismissListener implements View.OnClickListener {

    private final View.OnClickListener listener;
    private final NotifyingDialog dialog;

    private ClickAndDismissListener(View.OnClickListener listener, NotifyingDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(View.OnClickListener listener, NotifyingDialog dialog) {
        return new ClickAndDismissListener(listener, dialog);
    }

    @Override
    public void onClick(View v) {
        // There is no null check on that path, so the listener must be set; the dialog closes only
        // after it returns.
        DialogHelper.clickAndDismiss2(listener, dialog, v);
    }
}
