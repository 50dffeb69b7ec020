/*
 * Click listener forwarding taps on the phone number text to HelpFragment.onPhoneNumberClick,
 * which calls the presenter's openChat; instances are built only through create.
 */
package com.tordaria.zabava.ui.help.view;

import android.view.View;

final class PhoneNumberClickListener implements View.OnClickListener {

    private final HelpFragment fragment;

    private PhoneNumberClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HelpFragment fragment) {
        return new PhoneNumberClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onPhoneNumberClick(view);
    }

}
