/*
 * View binding that assigns five views from the inflated layout to the fragment's package-private
 * fields by resource id, and clears them again on unbind.
 */
package com.tordaria.zabava.ui.purchases.videosubscription.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tordaria.zabava.R;

public class FragmentViewBinding<T extends PurchasedVideoSubscriptionsFragment> implements Unbinder {
    protected T target;


    public FragmentViewBinding(T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;

        // Each findRequired lookup throws if the id is missing from the layout and uses the quoted
        // field description in its message. The AsType variants also check the view's class.
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.ltEmpty = finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
        target.progressLoad = finder.findRequiredViewAsType(source, R.id.spinner_info, "field 'progressLoad'",
                ProgressBar.class);
        target.fade = finder.findRequiredView(source, R.id.fade, "field 'fade'");
        target.openAllVideoButton = finder.findRequiredViewAsType(source, R.id.btn_go_to_videos, "field 'openAllVideoButton'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.ltEmpty = null;
        target.progressLoad = null;
        target.fade = null;
        target.openAllVideoButton = null;

        this.target = null;
    }
}
