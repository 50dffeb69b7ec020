/*
 * Cancel handler for the channel resume dialog, attached with setOnCancelListener: when an outside
 * touch or another cancel closes the dialog, it reports both Epg items to the callback.
 */
package com.taltaria.quadenex.util;

import android.content.DialogInterface;

import com.taltaria.quadenex.database.model.Epg;

final class ResumeCancelListener implements DialogInterface.OnCancelListener {

    private final DialogHelper.DialogCallback callback;
    private final Epg item;
    private final Epg secondItem;

    private ResumeCancelListener(DialogHelper.DialogCallback callback, Epg item, Epg secondItem) {
        this.callback = callback;
        this.item = item;
        this.secondItem = secondItem;
    }

    public static DialogInterface.OnCancelListener create(DialogHelper.DialogCallback callback, Epg item, Epg secondItem) {
        return new ResumeCancelListener(callback, item, secondItem);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // item is the current Epg and secondItem the channel Epg, the order onCancelled expects.
        DialogHelper.onResumeCancelled(callback, item, secondItem, dialog);
    }
}
