/*
 * Click listener that ContentFragment sets on its filter surface view. A tap calls resetFilters,
 * which closes the four filter dropdowns and hides that surface again.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class SurfaceClickListener implements View.OnClickListener {
    private final ContentFragment owner;

    private SurfaceClickListener(ContentFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ContentFragment owner) {
        return new SurfaceClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.resetFilters(view);
    }
}
