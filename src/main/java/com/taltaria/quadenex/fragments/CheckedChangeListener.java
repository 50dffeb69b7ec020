/*
 * Adapts RadioGroup check changes to EpgFragment.onTabChanged, forwarding the group and the newly
 * checked id unchanged.
 */
package com.taltaria.quadenex.fragments;

import android.widget.RadioGroup;


final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final EpgFragment fragment;

    private CheckedChangeListener(EpgFragment fragment) {
        this.fragment = fragment;
    }

    public static RadioGroup.OnCheckedChangeListener create(EpgFragment fragment) {
        return new CheckedChangeListener(fragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Runs on every check change the RadioGroup reports, including a cleared selection, which
        // RadioGroup reports with an id of -1.
        fragment.onTabChanged(radioGroup, i);
    }
}
