/*
 * Click listener that forwards each click, with its View, to EpgFragment.toggleDescriptionTag.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;


final class ViewClickListener2 implements View.OnClickListener {
    private final EpgFragment fragment;

    private ViewClickListener2(EpgFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener on each call, and each one keeps the given fragment reachable.
     */
    public static View.OnClickListener create(EpgFragment fragment) {
        return new ViewClickListener2(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.toggleDescriptionTag(view);
    }
}
