package com.taltaria.quadenex.fragments;

import android.view.View;

/**
 * Click listener that passes both the held fragment and the clicked view to
 * ContentFragment.handleViewClick.
 */
final class FragmentClickListener2 implements View.OnClickListener {
    private final ContentFragment create;

    private FragmentClickListener2(ContentFragment fragment) {
        this.create = fragment;
    }

    public static View.OnClickListener create(ContentFragment fragment) {
        return new FragmentClickListener2(fragment);
    }

    @Override
    public void onClick(View view) {
        ContentFragment.handleViewClick(this.create, view);
    }
}
