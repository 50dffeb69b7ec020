/*
 * Resume-button handler for the channel resume dialog: it passes the callback and current Epg to
 * DialogHelper.onResumeClicked.
 */
package com.taltaria.quadenex.util;

import android.view.View;

import com.taltaria.quadenex.database.model.Epg;

final class ResumeListener implements View.OnClickListener {

    private final DialogHelper manager;
    private final DialogHelper.DialogCallback callback;
    private final Epg item;

    private ResumeListener(DialogHelper manager, DialogHelper.DialogCallback callback, Epg item) {
        this.manager = manager;
        this.callback = callback;
        this.item = item;
    }

    public static View.OnClickListener create(DialogHelper manager, DialogHelper.DialogCallback callback, Epg item) {
        return new ResumeListener(manager, callback, item);
    }

    @Override
    public void onClick(View v) {
        // That method reports onResume first and then dismisses the helper's resumeDialog field as
        // it stands at click time.
        manager.onResumeClicked(callback, item, v);
    }
}
