/*
 * Click handler for the access-denied dialog's settings button; it hands its activity and dialog
 * to DialogHelper.closeDialogAndExit.
 */
package com.taltaria.quadenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class AccessDeniedSettingsListener implements View.OnClickListener {

    private final Activity activity;
    private final Dialog dialog;

    private AccessDeniedSettingsListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Activity activity, Dialog dialog) {
        return new AccessDeniedSettingsListener(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        // The Dialog field selects the overload that opens settings in MainActivity or finishes
        // FullscreenTvPlayerActivity, then dismisses.
        DialogHelper.closeDialogAndExit(activity, dialog, v);
    }
}
