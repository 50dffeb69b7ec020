/*
 * OK-button handler for the no-connection dialog; it only dismisses the NotifyingDialog via
 * DialogHelper.dismissDialog2, and nothing else runs.
 */
package com.taltaria.quadenex.util;

import android.view.View;

import com.taltaria.quadenex.view.NotifyingDialog;

final class NoConnectionOkListener implements View.OnClickListener {

    private final NotifyingDialog dialog;

    private NoConnectionOkListener(NotifyingDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(NotifyingDialog dialog) {
        return new NoConnectionOkListener(dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog2(dialog, v);
    }
}
