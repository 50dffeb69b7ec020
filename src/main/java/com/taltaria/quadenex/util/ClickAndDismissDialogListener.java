/*
 * OK-button handler for the confirm dialog: it runs the caller's listener and then dismisses the
 * dialog, both through DialogHelper.clickAndDismiss.
 */
package com.taltaria.quadenex.util;

import android.app.Dialog;
import android.view.View;

final class ClickAndDismissDialogListener implements View.OnClickListener {

    private final View.OnClickListener listener;
    private final Dialog dialog;

    private ClickAndDismissDialogListener(View.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(View.OnClickListener listener, Dialog dialog) {
        return new ClickAndDismissDialogListener(listener, dialog);
    }

    @Override
    public void onClick(View v) {
        // A null listener is skipped there, so the dialog still closes.
        DialogHelper.clickAndDismiss(listener, dialog, v);
    }
}
