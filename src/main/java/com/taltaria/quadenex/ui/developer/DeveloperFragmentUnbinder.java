/*
 * ButterKnife binding for DeveloperFragment. The constructor looks up seven required views in the
 * bound source, keeps each in a field and attaches a DebouncingOnClickListener that calls the
 * matching click method on the target. unbind removes each listener and clears the view and target
 * references; it works once, and a second call throws IllegalStateException.
 * DeveloperFragment_ViewBinder creates it when the fragment calls ButterKnife.bind in
 * onCreateView.
 */
package com.taltaria.quadenex.ui.developer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class DeveloperFragmentUnbinder<T extends DeveloperFragment> implements Unbinder {
    /**
     * Set to null by unbind, and that null value is how unbind detects an earlier call.
     */
    protected T target;

    /**
     * The view fields are kept only so unbind can detach the listeners attached to them.
     */
    private View purchasesCheckView;
    private View logsView;
    private View apiLogsView;
    private View uidEditView;
    private View deviceInformationView;
    private View clearDataView;
    private View movieFilterView;

    public DeveloperFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the source; the third argument
        // describes this binding in that failure message.
        view = finder.findRequiredView(source, R.id.purchases_check, "method 'onPurchasesClick'");
        purchasesCheckView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not
        // start the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the constructor's target parameter, not the field, so it
                // keeps reaching the fragment until unbind removes the listener.
                target.onPurchasesClick();
            }
        });
        view = finder.findRequiredView(source, R.id.logs, "method 'onLogsClick'");
        logsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogsClick();
            }
        });
        view = finder.findRequiredView(source, R.id.api_logs, "method 'onApiLogsClick'");
        apiLogsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApiLogsClick();
            }
        });
        view = finder.findRequiredView(source, R.id.uid_edit, "method 'onUidEditClick'");
        uidEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUidEditClick();
            }
        });
        view = finder.findRequiredView(source, R.id.device_information, "method 'onDeviceInformationClick'");
        deviceInformationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeviceInformationClick();
            }
        });
        view = finder.findRequiredView(source, R.id.clear_data, "method 'onClearDataClick'");
        clearDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This is the only handler that passes the clicked view on; onClearDataClick
                // anchors its snackbar to it.
                target.onClearDataClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.movie_filter, "method 'onFilterMoviesClick'");
        movieFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFilterMoviesClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind set target to null, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each listener is removed before its field is nulled, because the reference is still
        // needed to reach the view.
        purchasesCheckView.setOnClickListener(null);
        purchasesCheckView = null;
        logsView.setOnClickListener(null);
        logsView = null;
        apiLogsView.setOnClickListener(null);
        apiLogsView = null;
        uidEditView.setOnClickListener(null);
        uidEditView = null;
        deviceInformationView.setOnClickListener(null);
        deviceInformationView = null;
        clearDataView.setOnClickListener(null);
        clearDataView = null;
        movieFilterView.setOnClickListener(null);
        movieFilterView = null;

        // Cleared last, after every listener is removed, which arms the check above for any repeat
        // call.
        this.target = null;
    }
}
