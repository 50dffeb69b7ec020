/*
 * Shows the developer logs screen with a fixed title string, inflating fragment_logs without
 * attaching it to the container, since the fragment machinery attaches it later.
 */
package com.tordaria.zabava.ui.developer.logs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltaria.quadenex.fragments.BaseFragment;
import com.tordaria.zabava.R;

public class LogsFragment extends BaseFragment {

    @Override
    protected String getTitle() {
        return "Логи";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_logs, container, false);
    }
}
