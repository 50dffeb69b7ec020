package com.taltaria.quadenex.fragments;

import android.view.View;

/**
 * Click listener that passes the clicked view to the held fragment's
 * ContentFragment.onSurfaceClick.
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
        this.create.onSurfaceClick(view);
    }
}
