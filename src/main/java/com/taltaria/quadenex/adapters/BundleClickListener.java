/*
 * Click listener that carries one episode pair and hands it, together with the clicked view, to
 * SerieBundleAdapter.onBundleClicked, which then decides whether the selection changes.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

import com.taltaria.quadenex.fragments.SerieDetailsFragment;

final class BundleClickListener implements View.OnClickListener {
    private final SerieBundleAdapter adapter;
    private final SerieDetailsFragment.EpisodePair bundle;

    private BundleClickListener(SerieBundleAdapter adapter, SerieDetailsFragment.EpisodePair bundle) {
        this.adapter = adapter;
        this.bundle = bundle;
    }

    /**
     * The constructor is private, so this factory is the only way to build one; bindBundleHolder
     * calls it again on every bind.
     */
    public static View.OnClickListener create(SerieBundleAdapter adapter,
                                              SerieDetailsFragment.EpisodePair bundle) {
        return new BundleClickListener(adapter, bundle);
    }

    @Override
    public void onClick(View v) {
        adapter.onBundleClicked(bundle, v);
    }
}
