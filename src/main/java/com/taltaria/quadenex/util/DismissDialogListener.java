/*
 * Click handler that only dismisses its dialog through DialogHelper.dismissDialog2; the confirm
 * dialog's Cancel button uses it, so no callback runs.
 */
package com.taltaria.quadenex.util;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    private final Dialog dialog;

    private DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Dialog dialog) {
        return new DismissDialogListener(dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog2(dialog, v);
    }
}
