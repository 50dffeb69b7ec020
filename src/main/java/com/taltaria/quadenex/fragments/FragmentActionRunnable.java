/*
 * Adapts a ContentFragment to ActionItem.Action: create wraps the fragment, and each perform call
 * invokes that fragment's onActionClick.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapter.item.ActionItem;

final class FragmentActionRunnable implements ActionItem.Action {
    private final ContentFragment create;

    private FragmentActionRunnable(ContentFragment fragment) {
        this.create = fragment;
    }

    public static ActionItem.Action create(ContentFragment fragment) {
        return new FragmentActionRunnable(fragment);
    }

    @Override
    public void perform() {
        this.create.onActionClick();
    }
}
