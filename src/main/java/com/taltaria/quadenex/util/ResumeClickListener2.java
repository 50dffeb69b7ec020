/*
 * Resume-button handler for showResumeDialog: DialogHelper.resumeClickAndDismiss runs the caller's
 * listener, which must not be null, then dismisses the NotifyingDialog.
 */
package com.taltaria.quadenex.util;

import android.view.View;

import com.taltaria.quadenex.view.NotifyingDialog;

final class ResumeClickListener2 implements View.OnClickListener {

    private final View.OnClickListener listener;
    private final NotifyingDialog dialog;

    private ResumeClickListener2(View.OnClickListener listener, NotifyingDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(View.OnClickListener listener, NotifyingDialog dialog) {
        return new ResumeClickListener2(listener, dialog);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes after the listener, so the listener runs while the dialog is still
        // showing.
        DialogHelper.resumeClickAndDismiss(listener, dialog, v);
    }
}
