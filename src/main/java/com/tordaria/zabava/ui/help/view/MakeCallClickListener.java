/*
 * Click listener forwarding taps on the call layout to HelpFragment.onMakeCallClick, which calls
 * the presenter's openChat; instances are built only through create.
 */
package com.tordaria.zabava.ui.help.view;

import android.view.View;

final class MakeCallClickListener implements View.OnClickListener {

    private final HelpFragment fragment;

    private MakeCallClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HelpFragment fragment) {
        return new MakeCallClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onMakeCallClick(view);
    }

}
