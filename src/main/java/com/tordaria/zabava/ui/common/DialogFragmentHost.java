/*
 * Contract for hosts that can show a fragment transaction as a dialog under a tag and report
 * whether they are shown as a dialog.
 */
package com.tordaria.zabava.ui.common;

import android.support.v4.app.FragmentTransaction;

public interface DialogFragmentHost {
    void showDialog(FragmentTransaction fragment, String tag);

    boolean isShownAsDialog();
}
