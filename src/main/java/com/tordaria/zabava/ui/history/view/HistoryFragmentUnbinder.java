/*
 * Binds the history screen's progress spinner, history list, empty-state view and two navigation
 * buttons onto a HistoryFragment, and clears those same fields on unbind.
 */
package com.tordaria.zabava.ui.history.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.tordaria.zabava.R;

public class HistoryFragmentUnbinder<T extends HistoryFragment> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, so a layout without one of these ids fails here instead of leaving
     * a null field.
     */
    public HistoryFragmentUnbinder(T target_, butterknife.internal.Finder finder, Object object) {
        this.target = target_;

        target_.progressLoad = finder.findRequiredViewAsType(object, R.id.spinner_info, "field 'progressLoad'", ProgressBar.class);
        target_.listHistory = finder.findRequiredViewAsType(object, R.id.list_history, "field 'listHistory'", RecyclerView.class);
        target_.noHistoryView = finder.findRequiredView(object, R.id.no_history, "field 'noHistoryView'");
        target_.goToTvButton = finder.findRequiredView(object, R.id.btn_go_to_tvs, "field 'goToTvButton'");
        target_.gotToVideoButton = finder.findRequiredView(object, R.id.btn_go_to_videos, "field 'gotToVideoButton'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works only once; the target is cleared at the end, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.progressLoad = null;
        target.listHistory = null;
        target.noHistoryView = null;
        target.goToTvButton = null;
        target.gotToVideoButton = null;

        this.target = null;
    }
}
