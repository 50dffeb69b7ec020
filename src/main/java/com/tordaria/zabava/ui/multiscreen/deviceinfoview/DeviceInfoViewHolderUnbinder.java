/*
 * Fills a DeviceInfoViewHolder's four fields from a Finder in its constructor and clears them
 * again in unbind. It keeps the target only until unbind runs, and a second unbind throws.
 */
package com.tordaria.zabava.ui.multiscreen.deviceinfoview;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tordaria.zabava.R;

/**
 * Binds the views of a DeviceInfoViewHolder.
 */
public class DeviceInfoViewHolderUnbinder<T extends DeviceInfoViewHolder> implements Unbinder {
    /**
     * Null after unbind; unbind checks for that null to detect a repeat call.
     */
    protected T target;

    public DeviceInfoViewHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;

        // These are required lookups, so a layout without one of these ids fails at bind time
        // instead of leaving a null field; the string names the field in that failure.
        target.tvName = finder.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
        target.uid = finder.findRequiredViewAsType(source, R.id.uid, "field 'uid'", TextView.class);
        // btnRemove is declared as a plain View, so this lookup asks for no type.
        target.btnRemove = finder.findRequiredView(source, R.id.remove, "field 'btnRemove'");
        target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.uid = null;
        target.btnRemove = null;
        target.progressBar = null;

        // Dropping the reference releases the holder and marks the bindings as cleared.
        this.target = null;
    }
}
