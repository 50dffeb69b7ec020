/*
 * ActionItem.Action bound to one SerialsFragment; performing it calls showNewReleases, which
 * pushes a new series screen filtered to new releases.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapter.item.ActionItem;

final class NewReleasesCallback implements ActionItem.Action {
    private final SerialsFragment fragment;

    private NewReleasesCallback(SerialsFragment fragment) {
        this.fragment = fragment;
    }

    public static ActionItem.Action create(SerialsFragment fragment) {
        return new NewReleasesCallback(fragment);
    }

    @Override
    public void perform() {
        fragment.showNewReleases();
    }
}
