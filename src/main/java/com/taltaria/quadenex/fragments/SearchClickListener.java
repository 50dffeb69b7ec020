/*
 * Click listener bound to one SerialsFragment. A click calls openSearch, which asks the router to
 * open search from the main activity.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    private final SerialsFragment fragment;

    private SearchClickListener(SerialsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SerialsFragment fragment) {
        return new SearchClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.openSearch(view);
    }
}
