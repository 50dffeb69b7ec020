/*
 * Adapts SerieBundleAdapter's bundle-selection callback to one SerieDetailsFragment. Each create
 * call wraps the given fragment in a new listener, and every selected EpisodePair goes straight to
 * that fragment's selectBundle.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.SerieBundleAdapter;

final class FilterItemCallback implements SerieBundleAdapter.BundleSelectionListener {
    private final SerieDetailsFragment fragment;

    private FilterItemCallback(SerieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public static SerieBundleAdapter.BundleSelectionListener create(SerieDetailsFragment fragment) {
        return new FilterItemCallback(fragment);
    }

    @Override
    public void onBundleSelected(SerieDetailsFragment.EpisodePair pair) {
        fragment.selectBundle(pair);
    }

}
