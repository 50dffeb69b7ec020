/*
 * Click listener that forwards each click, with its View, to EpgFragment.onDvrNotifyClick.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;


final class ThirdClickListener implements View.OnClickListener {
    private final EpgFragment fragment;

    private ThirdClickListener(EpgFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates a new listener bound to the given fragment.
     */
    public static View.OnClickListener create(EpgFragment fragment) {
        return new ThirdClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onDvrNotifyClick(view);
    }
}
