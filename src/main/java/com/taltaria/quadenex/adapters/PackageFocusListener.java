/*
 * Focus listener that forwards each focus change of a view to its package row holder, which moves
 * focus to the subscribe button on gain.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

final class PackageFocusListener implements View.OnFocusChangeListener {

    private final TvChannelsAdapter.PackageHolder holder;

    private PackageFocusListener(TvChannelsAdapter.PackageHolder holder) {
        this.holder = holder;
    }

    public static View.OnFocusChangeListener create(TvChannelsAdapter.PackageHolder holder) {
        return new PackageFocusListener(holder);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        holder.onFocusChanged(v, hasFocus);
    }
}
