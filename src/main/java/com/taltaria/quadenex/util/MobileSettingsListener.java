/*
 * Settings-button handler for the mobile-internet warning.
 */
package com.taltaria.quadenex.util;

import android.app.Activity;
import android.view.View;

import com.taltaria.quadenex.view.NotifyingDialog;

final class MobileSettingsListener implements View.OnClickListener {

    private final Activity activity;
    private final NotifyingDialog dialog;

    private MobileSettingsListener(Activity activity, NotifyingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Activity activity, NotifyingDialog dialog) {
        return new MobileSettingsListener(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        // The NotifyingDialog field picks the overload that opens settings in MainActivity,
        // finishes either fullscreen player with result 301, and always dismisses.
        DialogHelper.closeDialogAndExit(activity, dialog, v);
    }
}
