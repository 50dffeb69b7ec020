/*
 * Binds the fragment's six view fields to views found in a source by resource id and clears them
 * on unbind. Each findRequired lookup fails, naming the field in its message, if the view is
 * absent or of the wrong type; errorLayout and noChannelsView are kept as plain views. unbind may
 * run only once: it nulls the fields and then the stored target, so a second call throws
 * IllegalStateException.
 */
package com.tordaria.zabava.ui.mychannels.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.filter.FloatingActionButton;

public class MyChannelsFragmentUnbinder<T extends MyChannelsFragment> implements Unbinder {
    protected T target;

    public MyChannelsFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.channelsRecyclerView = finder.findRequiredViewAsType(source, R.id.all_channels, "field 'channelsRecyclerView'", RecyclerView.class);
        target.progressLoad = finder.findRequiredViewAsType(source, R.id.spinner_info, "field 'progressLoad'", ProgressBar.class);
        target.filterButton = finder.findRequiredViewAsType(source, R.id.filter_button, "field 'filterButton'", FloatingActionButton.class);
        target.errorLayout = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
        target.retryButton = finder.findRequiredViewAsType(source, R.id.btn_retry, "field 'retryButton'", TextView.class);
        target.noChannelsView = finder.findRequiredView(source, R.id.no_channel_view, "field 'noChannelsView'");
    }

    @Override
    public void unbind() {
        // The target is read into a local before the check, so the clearing below works on that
        // one reference while the field is reset last.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.channelsRecyclerView = null;
        target.progressLoad = null;
        target.filterButton = null;
        target.errorLayout = null;
        target.retryButton = null;
        target.noChannelsView = null;

        this.target = null;
    }
}
