/*
 * Click handler that only dismisses the dialog it holds, through DialogHelper.dismissDialog; the
 * buy-TV-only OK button uses it.
 */
package com.taltaria.quadenex.util;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {

    private final Dialog dialog;

    private CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Dialog dialog) {
        return new CloseDialogListener(dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog(dialog, v);
    }
}
