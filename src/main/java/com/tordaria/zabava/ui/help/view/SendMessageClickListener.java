/*
 * Click listener forwarding taps on the send-message button to HelpFragment.onSendMessageClick,
 * which calls sendFeedback; attached only when canShareMultiple returns true.
 */
package com.tordaria.zabava.ui.help.view;

import android.view.View;

final class SendMessageClickListener implements View.OnClickListener {

    private final HelpFragment fragment;

    private SendMessageClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HelpFragment fragment) {
        return new SendMessageClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onSendMessageClick(view);
    }

}
