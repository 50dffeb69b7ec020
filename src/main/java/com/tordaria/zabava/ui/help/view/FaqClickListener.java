/*
 * Click listener forwarding taps on the FAQ button to HelpFragment.onFaqClick, which calls the
 * presenter's goBack; instances come only from create.
 */
package com.tordaria.zabava.ui.help.view;

import android.view.View;

final class FaqClickListener implements View.OnClickListener {

    private final HelpFragment fragment;

    private FaqClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HelpFragment fragment) {
        return new FaqClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onFaqClick(view);
    }

}
