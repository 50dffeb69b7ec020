/*
 * Click listener that forwards every click, with its view, to onHomeClicked of the wrapped
 * PhoneActivity. Instances come only from create, because the constructor is private.
 */
package com.taltaria.quadenex.activities;

import android.view.View;

final class PhoneClickListener implements View.OnClickListener {
    private final PhoneActivity activity;

    private PhoneClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PhoneActivity activity) {
        return new PhoneClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onHomeClicked(v);
    }
}
