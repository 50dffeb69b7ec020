package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.ChannelSubjectAdapter;
import com.taltaria.quadenex.database.model.Bundle2;

/**
 * Forwards a Bundle2 selected in the subject adapter to the fragment's onSubjectSelected, keeping the
 * adapter unaware of TvFragment.
 */
final class DatabaseItemSelectAction implements ChannelSubjectAdapter.ItemSelectListener {
    private final TvFragment fragment;

    private DatabaseItemSelectAction(TvFragment fragment) {
        this.fragment = fragment;
    }

    public static ChannelSubjectAdapter.ItemSelectListener create(TvFragment fragment) {
        return new DatabaseItemSelectAction(fragment);
    }

    @Override
    public void onItemSelected(Bundle2 database) {
        this.fragment.onSubjectSelected(database);
    }
}
