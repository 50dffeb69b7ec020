/*
 * OK-button handler for the mobile-internet warning: it only dismisses the NotifyingDialog via
 * DialogHelper.dismissDialog, after which isBlockingDialogShowing no longer counts it.
 */
package com.taltaria.quadenex.util;

import android.view.View;

import com.taltaria.quadenex.view.NotifyingDialog;

final class MobileInternetOkListener implements View.OnClickListener {

    private final NotifyingDialog dialog;

    private MobileInternetOkListener(NotifyingDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(NotifyingDialog dialog) {
        return new MobileInternetOkListener(dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog(dialog, v);
    }
}
