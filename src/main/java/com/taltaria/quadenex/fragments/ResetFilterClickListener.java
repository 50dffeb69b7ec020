/*
 * Click listener bound to one SerialsFragment. A click calls closeFilterDropDowns, which hides all
 * four filter drop-downs and the surface view behind them.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class ResetFilterClickListener implements View.OnClickListener {
    private final SerialsFragment fragment;

    private ResetFilterClickListener(SerialsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SerialsFragment fragment) {
        return new ResetFilterClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.closeFilterDropDowns(view);
    }
}
