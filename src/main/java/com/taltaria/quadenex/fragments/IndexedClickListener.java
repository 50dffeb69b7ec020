/*
 * Click listener that ties a position, fixed at creation, to each click and passes both to
 * EpgFragment.onSendProblemClick.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;


final class IndexedClickListener implements View.OnClickListener {
    private final EpgFragment fragment;
    /**
     * Set once by create. A separate listener is needed for each position, because the click
     * itself carries no index.
     */
    private final int         position;

    private IndexedClickListener(EpgFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static View.OnClickListener create(EpgFragment fragment, int position) {
        return new IndexedClickListener(fragment, position);
    }

    @Override
    public void onClick(View view) {
        fragment.onSendProblemClick(position, view);
    }
}
