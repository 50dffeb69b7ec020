/*
 * Fills the fragment's @BindView fields from the inflated layout when constructed, and clears them
 * again in unbind. The target reference is kept only between those two calls.
 */
package com.tordaria.zabava.ui.purchases.video.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class PurchasedVideosFragment_ViewBinding<T extends PurchasedVideosFragment> implements Unbinder {
  protected T target;

  public PurchasedVideosFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a layout without one of these ids makes binding throw, naming the
    // field in the message.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.ltEmpty = finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
    target.progressLoad = finder.findRequiredViewAsType(source, R.id.spinner_info, "field 'progressLoad'", ProgressBar.class);
    target.fade = finder.findRequiredView(source, R.id.fade, "field 'fade'");
    target.openAllVideoButton = finder.findRequiredViewAsType(source, R.id.btn_go_to_videos, "field 'openAllVideoButton'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ltEmpty = null;
    target.progressLoad = null;
    target.fade = null;
    target.openAllVideoButton = null;

    // Dropping the target marks this binding as used, which the check above relies on.
    this.target = null;
  }
}
